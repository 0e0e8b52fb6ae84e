/*
 * Decorator over another WristOptionsModel. Reads pass straight through. A write goes to the inner
 * model first, and then each registered observer is called with the new value. Observers are
 * called on every set, even when the value does not change.
 */
package com.albevan.vacuum.infra.robot;

import java.util.concurrent.CopyOnWriteArraySet;

public class ObservableWristOptionsModel implements WristOptionsModel {

    private final WristOptionsModel _innerWristOptionsModel;
    /**
     * The set ignores duplicate adds. Iteration runs over a snapshot, so an observer may add or
     * remove observers while being notified without breaking the loop.
     */
    private final CopyOnWriteArraySet<WristOptionsModelObserver> _observers;

    public ObservableWristOptionsModel(WristOptionsModel wristOptionsModel) {
        _innerWristOptionsModel = wristOptionsModel;
        _observers = new CopyOnWriteArraySet<>();
    }

    @Override
    public boolean isGripperConnectedToWrist() {
        return _innerWristOptionsModel.isGripperConnectedToWrist();
    }

    @Override
    public void setGripperConnectedToWrist(boolean connectedToWrist) {
        _innerWristOptionsModel.setGripperConnectedToWrist(connectedToWrist);
        notifyObservers(connectedToWrist);
    }

    public void addObserver(WristOptionsModelObserver observer) {
        _observers.add(observer);
    }

    public void removeObserver(WristOptionsModelObserver observer) {
        _observers.remove(observer);
    }

    private void notifyObservers(boolean connectedToWrist) {
        for (WristOptionsModelObserver observer : _observers) {
            observer.onGripperConnectedToWristChanged(connectedToWrist);
        }
    }

}

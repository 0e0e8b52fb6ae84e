/*
 * Draws a 270-degree arc whose start angle a Swing timer shifts on every tick. The timer starts in
 * addNotify and stops in removeNotify, so it runs only while the component sits in a displayable
 * hierarchy.
 */
package com.albevan.gui.swing.view.loading;

import com.albevan.gui.swing.style.AlbevanStyle;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Spinning arc shown while a task runs. It turns only while it is part of a window.
 */
public class CircularLoadingIndicator extends JComponent {

	public enum CircularLoadingIndicatorType {
		Small(24);

		private final int _diameter;

		CircularLoadingIndicatorType(int diameter) {
			_diameter = diameter;
		}
	}

	private static final int FRAME_DELAY_IN_MS = 50;
	private static final int DEGREES_PER_FRAME = 15;

	private final int _diameter;
	private final Timer _timer;
	private int _startAngle;

	public CircularLoadingIndicator(CircularLoadingIndicatorType type) {
		_diameter = type._diameter;
		setPreferredSize(new Dimension(_diameter, _diameter));
		_timer = new Timer(FRAME_DELAY_IN_MS, actionEvent -> {
			// Turns 15° every 50 ms, a negative step in drawArc's terms, which is one full turn
			// every 24 ticks (1.2 s). The modulo keeps the angle between -345 and 0.
			_startAngle = (_startAngle - DEGREES_PER_FRAME) % 360;
			repaint();
		});
	}

	@Override
	public void addNotify() {
		super.addNotify();
		_timer.start();
	}

	@Override
	public void removeNotify() {
		_timer.stop();
		super.removeNotify();
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		// Works on a copy so the antialiasing hint and the stroke do not reach the caller's
		// Graphics; the copy is disposed at the end.
		Graphics2D graphics2D = (Graphics2D) graphics.create();
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The arc box is inset by the stroke width so the thick line stays inside the component.
		// For diameter 24, the stroke is 3 px and the box is 18 px at (3,3).
		int strokeWidth = _diameter / 8;
		graphics2D.setStroke(new BasicStroke(strokeWidth));
		graphics2D.setColor(AlbevanStyle.ALBEVAN_BLUE);
		graphics2D.drawArc(strokeWidth, strokeWidth, _diameter - 2 * strokeWidth, _diameter - 2 * strokeWidth, _startAngle, 270);
		graphics2D.dispose();
	}
}

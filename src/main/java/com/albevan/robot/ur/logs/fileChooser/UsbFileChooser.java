/*
 * Shows a directory chooser over a supplied file system view, in a screen-sized, always-on-top
 * dialog, and refreshes it as USB devices come and go. showDialog registers the chooser as a
 * hotplug callback only for the duration of the modal dialog. Each arrival or removal seen while
 * the dialog is visible schedules a delayed refresh on the Swing event thread. A refresh moves to
 * the last root in sorted order and recomputes the enabled state of two toolbar buttons. The
 * chooser also listens to its own property changes: a new selection is stored and, if it is a
 * directory, entered, and a directory change triggers a rescan. The look and feel's new-folder
 * button is located by action command and given an extra listener that asks for a folder name
 * through the platform keyboard.
 */
package com.albevan.robot.ur.logs.fileChooser;

import com.google.inject.Inject;
import com.albevan.commons.usb.UsbDevice;
import com.albevan.commons.usb.UsbHotplugListener;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.usb4java.Context;
import org.usb4java.Device;
import org.usb4java.HotplugCallback;
import org.usb4java.HotplugCallbackHandle;
import org.usb4java.LibUsb;

public class UsbFileChooser extends JFileChooser implements PropertyChangeListener, ActionListener, HotplugCallback {

    public static final String DEFAULT_NEW_FOLDER_NAME = "New Folder";
    /**
     * The two action commands are compared ignoring case against the buttons found in the
     * chooser's component tree.
     */
    private static final String NEW_FOLDER_ACTION_COMMAND = "New Folder";
    private static final String UP_ONE_LEVEL_ACTION_COMMAND = "Go Up";
    private static final Logger LOGGER = LoggerFactory.getLogger(UsbFileChooser.class.getName());

    private final UsbHotplugListener _usbHotplugListener;
    private final JButton _createNewFolderButton;
    private final JButton _upOneLevelButton;
    private final KeyboardTextInput _keyboardTextInput;

    /**
     * Assigned in createDialog. processEvent and the keyboard callbacks work on this dialog.
     */
    private JDialog _dialog;
    private HotplugCallbackHandle _hotplugCallbackHandle;
    /**
     * Last value of the selected-file property. It is null until a selection is made, and again
     * whenever the new value is null.
     */
    private File _selectedDirectory;

    /**
     * The buttons are looked up only after the super constructor has built the chooser's
     * components. A single keyboard input, preset once to the default folder name, is reused for
     * every new-folder request.
     */
    @Inject
    public UsbFileChooser(
            UsbFileChooserFileSystemView fileSystemView,
            KeyboardInputFactory keyboardFactory,
            UsbHotplugListener usbHotplugListener) {
        super(fileSystemView);
        setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        _usbHotplugListener = usbHotplugListener;
        _keyboardTextInput = keyboardFactory.createStringKeyboardInput().setInitialValue(DEFAULT_NEW_FOLDER_NAME);
        _createNewFolderButton = getCreateNewFolderButton();
        _createNewFolderButton.addActionListener(this);
        _upOneLevelButton = getUpOneLevelButton();
        addPropertyChangeListener(this);

        updateButtonStates();
    }

    /**
     * Moving to the last root fires a directory change, which makes propertyChange set the
     * directory and rescan. Button states are then recomputed for the new directory.
     */
    public void refresh() {
        updateCurrentDirectory();
        updateButtonStates();
    }

    @Override
    public int processEvent(Context context, Device device, int event, Object userData) {
        if (_dialog != null && _dialog.isVisible()) {
            if (event == LibUsb.HOTPLUG_EVENT_DEVICE_ARRIVED) {
                onUsbDeviceAdded();
            } else if (event == LibUsb.HOTPLUG_EVENT_DEVICE_LEFT) {
                onUsbDeviceRemoved();
            }
        }
        return 0;
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        String propertyName = propertyChangeEvent.getPropertyName();
        if (propertyName.equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)) {
            _selectedDirectory = (File) propertyChangeEvent.getNewValue();
            changeCurrentDirectoryToSelectedDirectory();
        } else if (propertyName.equals(JFileChooser.DIRECTORY_CHANGED_PROPERTY)) {
            setCurrentDirectory((File) propertyChangeEvent.getNewValue());
            rescanCurrentDirectory();
        }
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // Always-on-top is dropped while the keyboard is shown. Both OK and cancel restore it,
        // refocus the dialog and rescan, so a newly created folder appears in the list.
        _dialog.setAlwaysOnTop(false);
        _keyboardTextInput.show(_createNewFolderButton, new KeyboardInputCallback<String>() {

            @Override
            public void onOk(String filename) {
                // The name is resolved against the directory that is current when OK is pressed.
                File folder = new File(getCurrentDirectory(), filename);
                folder.mkdir();
                onExit();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                onExit();
            }

            private void onExit() {
                _dialog.setAlwaysOnTop(true);
                _dialog.requestFocus();
                rescanCurrentDirectory();
            }
        });
    }

    @Override
    public int showDialog(Component component, String s) throws HeadlessException {
        setupHotPlugListener();
        int returnValue = super.showDialog(component, s);
        tearDownHotPlugListener();
        return returnValue;
    }

    @Override
    protected JDialog createDialog(Component component) throws HeadlessException {
        _dialog = super.createDialog(component);
        _dialog.getRootPane().setBorder(new LineBorder(Color.BLACK));
        _dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        _dialog.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
        _dialog.setAlwaysOnTop(true);
        return _dialog;
    }

    public File getSelectedDirectory() {
        return _selectedDirectory;
    }

    /**
     * Runs on the Swing event thread and sleeps there 2000 ms before refreshing (1000 ms in the
     * removal handler below). An interrupt is logged and the refresh is skipped.
     */
    private void onUsbDeviceAdded() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    refresh();
                } catch (InterruptedException exception) {
                    LOGGER.error(exception.getLocalizedMessage(), exception);
                }
            }
        });
    }

    private void onUsbDeviceRemoved() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    refresh();
                } catch (InterruptedException exception) {
                    LOGGER.error(exception.getLocalizedMessage(), exception);
                }
            }
        });
    }

    /**
     * Picks the root that sorts last under File ordering, which compares path names: roots
     * /media/a and /media/b give /media/b. With no roots it uses an empty path. The property is
     * fired directly so that propertyChange performs the set and rescan.
     */
    private void updateCurrentDirectory() {
        File[] availableDirectories = getFileSystemView().getRoots();
        File newDirectory;
        if (availableDirectories.length == 0) {
            newDirectory = new File("");
        } else {
            Arrays.sort(availableDirectories);
            newDirectory = availableDirectories[availableDirectories.length - 1];
        }
        firePropertyChange(DIRECTORY_CHANGED_PROPERTY, null, newDirectory);
    }

    private void changeCurrentDirectoryToSelectedDirectory() {
        // Navigates only to an existing directory that is not already current, and then updates
        // the buttons.
        if (_selectedDirectory != null && _selectedDirectory.isDirectory() && !isCurrentDirectory()) {
            setCurrentDirectory(_selectedDirectory);
            updateButtonStates();
        }
    }

    private boolean isCurrentDirectory() {
        // Trailing separators are stripped, so "/media/usb/" and "/media/usb" compare equal.
        String currentDirectoryPath = StringUtils.removeEnd(getCurrentDirectory().getAbsolutePath(), File.separator);
        String selectedDirectoryPath = StringUtils.removeEnd(_selectedDirectory.getAbsolutePath(), File.separator);
        return currentDirectoryPath.equals(selectedDirectoryPath);
    }

    private JButton getCreateNewFolderButton() {
        return getButtonWithActionCommandInContainer(NEW_FOLDER_ACTION_COMMAND, this);
    }

    private JButton getUpOneLevelButton() {
        return getButtonWithActionCommandInContainer(UP_ONE_LEVEL_ACTION_COMMAND, this);
    }

    /**
     * Depth-first search of the container tree that returns the first JButton whose action command
     * matches ignoring case, or null. Buttons with a null command are skipped. Buttons are tested
     * before the Container branch, so the search never descends into them.
     */
    private JButton getButtonWithActionCommandInContainer(String actionComamnd, Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof JButton) {
                String actionCommand = ((JButton) component).getModel().getActionCommand();
                if (actionCommand != null && actionCommand.equalsIgnoreCase(actionComamnd)) {
                    return (JButton) component;
                }
            } else if (component instanceof Container) {
                JButton createNewFolderButton = getButtonWithActionCommandInContainer(actionComamnd, (Container) component);
                if (createNewFolderButton != null) {
                    return createNewFolderButton;
                }
            }
        }
        return null;
    }

    private void updateCreateNewFolderButtonState() {
        // Disabled when there is no current directory, when it does not exist, or when the view
        // offers no roots.
        if (getCurrentDirectory() == null || !getCurrentDirectory().exists() || getFileSystemView().getRoots().length == 0) {
            _createNewFolderButton.setEnabled(false);
        } else {
            _createNewFolderButton.setEnabled(true);
        }
    }

    private void updateUpOneLevelButtonState() {
        File currentDirectory = getCurrentDirectory();
        // Uses File.equals to test whether the current directory is one of the roots. At a root
        // the button is disabled, so navigation cannot go above the roots the view offers.
        boolean fileSystemRootsContainsCurrentDirectory = Arrays.asList(getFileSystemView().getRoots()).contains(currentDirectory);
        if (currentDirectory == null || !currentDirectory.exists() || fileSystemRootsContainsCurrentDirectory) {
            _upOneLevelButton.setEnabled(false);
        } else {
            _upOneLevelButton.setEnabled(true);
        }
    }

    private void setupHotPlugListener() {
        // Registers this chooser through a device object that reports -1 for both vendor and
        // product ID. The returned handle is kept for tearDownHotPlugListener.
        UsbDevice anyUsb = new UsbDevice() {
            @Override
            public int getUsbVendorId() {
                return -1;
            }

            @Override
            public int getUsbProductId() {
                return -1;
            }
        };
        _hotplugCallbackHandle = _usbHotplugListener.addHotplugCallback(anyUsb, this);
    }

    /**
     * Removal is skipped when registration produced no handle.
     */
    private void tearDownHotPlugListener() {
        if (_hotplugCallbackHandle != null) {
            _usbHotplugListener.removeHotplugCallback(_hotplugCallbackHandle);
        }
    }

    /**
     * Both buttons must be found in the constructor before this runs; it recomputes each from the
     * current directory and the view's roots.
     */
    private void updateButtonStates() {
        updateCreateNewFolderButtonState();
        updateUpOneLevelButtonState();
    }
}

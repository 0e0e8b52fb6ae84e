package com.albevan.robot.ur.logs.fileChooser;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.filechooser.FileSystemView;

/**
 * Offers only the mounted USB drives, the folders of /media, as roots.
 */
public class UsbFileChooserFileSystemView extends FileSystemView {

    private static final File USB_MOUNT_DIRECTORY = new File("/media");

    @Override
    public File[] getRoots() {
        File[] roots = USB_MOUNT_DIRECTORY.listFiles(File::isDirectory);
        return roots == null ? new File[0] : roots;
    }

    @Override
    public boolean isRoot(File file) {
        return Arrays.asList(getRoots()).contains(file);
    }

    @Override
    public File getDefaultDirectory() {
        File[] roots = getRoots();
        return roots.length == 0 ? USB_MOUNT_DIRECTORY : roots[0];
    }

    @Override
    public File getHomeDirectory() {
        return getDefaultDirectory();
    }

    @Override
    public File createNewFolder(File containingDir) throws IOException {
        File folder = new File(containingDir, UsbFileChooser.DEFAULT_NEW_FOLDER_NAME);
        // Like the chooser's own new-folder action, an existing folder of that name is kept.
        folder.mkdir();
        return folder;
    }
}

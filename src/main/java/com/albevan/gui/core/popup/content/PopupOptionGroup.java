/*
 * Ordered list of popup options shown together, with predefined groups built from the standard
 * PopupOption constants.
 */
package com.albevan.gui.core.popup.content;

import java.util.Arrays;
import java.util.List;

public class PopupOptionGroup {

    public static final PopupOptionGroup DEFAULT = new PopupOptionGroup(PopupOption.OK_OPTION);
    public static final PopupOptionGroup OK_CANCEL = new PopupOptionGroup(PopupOption.OK_OPTION, PopupOption.CANCEL_OPTION);
    public static final PopupOptionGroup YES_NO = new PopupOptionGroup(PopupOption.YES_OPTION, PopupOption.NO_OPTION);
    /**
     * Wraps an empty list, since no options are passed.
     */
    public static final PopupOptionGroup NONE = new PopupOptionGroup();
    public static final PopupOptionGroup CONTINUE_CANCEL = new PopupOptionGroup(PopupOption.CONTINUE_OPTION,PopupOption.CANCEL_OPTION);

    private final List<PopupOption> _popupOptions;

    public PopupOptionGroup(PopupOption... popupOptions){
        // Arrays.asList wraps the given array, so the list is fixed-size and keeps the order the
        // options were passed in.
        _popupOptions = Arrays.asList(popupOptions);
    }

    public List<PopupOption> getPopupOptions(){
        return _popupOptions;
    }
}

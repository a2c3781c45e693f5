package com.yzq.zxinglibrary.android;

/**
 * The QR dialogs' base: the common dialog base as it is.
 */
public abstract class AbsDialogFragment extends com.brimelin.common.dialog.AbsDialogFragment {
}

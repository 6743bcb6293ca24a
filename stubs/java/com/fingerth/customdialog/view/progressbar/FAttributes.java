// Stand-in for fingerth customdialog (com.fingerth.customdialog): colours of a progress bar.
package com.fingerth.customdialog.view.progressbar;

public class FAttributes {
    /** Colour of the done part. */
    public int mReachedBarColor = 0xFFFF4081;
    /** Colour of the part still to go. */
    public int mUnReachedBarColor = 0xFFCCCCCC;
    /** Colour of the percentage text. */
    public int mTextColor = 0xFFFF4081;
}

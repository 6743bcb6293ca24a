// Stand-in for fingerth customdialog (com.fingerth.customdialog): look of the confirm dialog.
package com.fingerth.customdialog.att;

public class ConfirmAttributes {
    /** Text colour of the confirm button. */
    public int sureColor = 0xFF1E88E5;
}

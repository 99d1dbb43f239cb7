/*
 * Single callback for a dialog's neutral button, given the dialog and the clicked button id.
 */
package com.qualetia.errorlessbiology4.Interface;

import android.content.DialogInterface;

public interface AlertNeutral {
    public void NeutralMathod(DialogInterface dialog, int id);
}

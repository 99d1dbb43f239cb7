/*
 * Callback pair that a dialog's positive and negative buttons delegate to, receiving the dialog
 * and the clicked button id.
 */
package com.qualetia.errorlessbiology4.Interface;

import android.content.DialogInterface;

public interface AlertMagnatic {
    public void PositiveMethod(DialogInterface dialog,int id);
    public void NegativeMethod(DialogInterface dialog,int id);
}

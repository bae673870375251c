/*
 * Shows a modal text-entry dialog for a NamedItem and reports the answer through the item. The
 * dialog is built inside runOnUiThread, so showTextPrompt returns before the user responds. The
 * entered string is placed in item.text before complete or fail is called.
 */
package com.teltatra.rfnative.rflib;

import android.text.InputType;
import android.widget.EditText;

import com.teltatra.model.NamedItem;
import com.teltatra.rfnative.MainActivity;

public class PromptDialogs {
    public static void showTextPrompt(final NamedItem item) {
        MainActivity.instance.runOnUiThread(new Runnable() {
            @Override public void run() {
                final EditText text = new EditText(MainActivity.instance);
                // active makes the field a masked password input.
                if (item.active)
                    text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // A null hint becomes empty so that the length check below works; a non-empty hint
                // is pre-filled and selected on focus, so typing replaces it.
                if (item.hint == null)
                    item.hint = "";
                text.setText(item.hint);
                if (item.hint.length() > 0)
                    text.setSelectAllOnFocus(true);
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MainActivity.instance).setView(text).setTitle(item.name);
                // The dialog can't be dismissed by back or an outside touch, so one of the two
                // buttons ends it, and each calls complete or fail.
                builder.setCancelable(false);
                if (item.description != null && item.description.length() > 0) {
                    builder.setMessage(item.description);
                }
                builder.setPositiveButton("Ok", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int id) {
                                item.text = text.getText().toString();
                                item.complete();
                            }
                }).setNegativeButton("Cancel", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int id) {
                            // Cancel clears the text and fails with code -1.
                            item.text = "";
                            item.fail(-1, "User cancelled");
                        }
                }).show();
            }
        });
    }
}

/*
 * Shows modal dialogs for folder and media actions: move, hide, unhide, new folder, delete, sort
 * and exit. Each one is built from its own layout with the ThemeDialog style and stretched to full
 * width. Each method takes a callback interface: a setup hook receives the dialog's radio group or
 * text views before the dialog is shown so the caller can fill them, and button taps report back
 * through the other callback methods. Every dialog except the sort dialog is made non-cancelable,
 * so only its buttons can close it. A null context makes each method return without showing
 * anything, and a null callback is simply skipped.
 */
package com.my.media.lock.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.my.media.lock.R;

public class CustomDialogs {

    /**
     * Every dialog is built on this context; each method checks it for null before doing anything.
     */
    Context mContext;
    /**
     * Holds only the ad view of the exit dialog opened most recently.
     */
    private AdView mAdView;

    public CustomDialogs(Context context) {
        this.mContext = context;
    }

    /**
     * onRadioGroupCreated runs before the dialog is shown. The move button dismisses first, then
     * passes the same RadioGroup to onDone, so the caller can still read the checked option after
     * dismissal.
     */
    public void onFolderLongPressed(final onLongPressed mOnLongPressed) {
        if (mContext == null) {
            return;
        }
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_folder_long_pressed);
        dialog.setCancelable(false);


        TextView btn_move = dialog.findViewById(R.id.dialog_text_move);
        TextView btn_cancel = dialog.findViewById(R.id.dialog_text_cancel);
        final RadioGroup radio_group = dialog.findViewById(R.id.radio_group_move);

        if (mOnLongPressed != null) {
            mOnLongPressed.onRadioGroupCreated(radio_group);
        }


        btn_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (mOnLongPressed != null) {
                    mOnLongPressed.onDone(dialog, radio_group);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (mOnLongPressed != null) {
                    mOnLongPressed.onCancel(dialog);
                }
            }
        });
        // The width is set after setContentView and before show, so the window opens at full width
        // with its height wrapping the content. The same step appears in every dialog here.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.show();


    }

    public void onHideToDialog(final onHideTo mOnHideTo) {
        if (mContext == null) {
            return;
        }
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_hide_to);
        dialog.setCancelable(false);
        TextView btn_move = dialog.findViewById(R.id.dialog_text_move);
        TextView btn_cancel = dialog.findViewById(R.id.dialog_text_cancel);
        final RadioGroup radio_group = dialog.findViewById(R.id.radio_group_move);

        if (mOnHideTo != null) {
            mOnHideTo.onRadioGroupCreated(radio_group);
        }

        // Unlike the other confirm buttons, this one does not dismiss; the dialog stays open until
        // onHide dismisses the dialog it receives.
        btn_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnHideTo != null) {
                    mOnHideTo.onHide(dialog, radio_group);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (mOnHideTo != null) {
                    mOnHideTo.onCancel(dialog);
                }

            }
        });
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public void onMoveDialog(final onMoveMedia mOnMoveMedia) {
        if (mContext == null) {
            return;
        }
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_move);
        dialog.setCancelable(false);
        TextView btn_move = dialog.findViewById(R.id.dialog_text_move);
        TextView btn_cancel = dialog.findViewById(R.id.dialog_text_cancel);
        final RadioGroup radio_group = dialog.findViewById(R.id.radio_group_move);

        if (mOnMoveMedia != null) {
            mOnMoveMedia.onRadioGroupCreated(radio_group);
        }

        btn_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (mOnMoveMedia != null) {
                    mOnMoveMedia.onMove(dialog, radio_group);
                }

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (mOnMoveMedia != null) {
                    mOnMoveMedia.onCancel(dialog);
                }
            }
        });
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public void onUnHideMediaDialog(final onUnHideMedia onUnHideMedia) {
        if (mContext == null) {
            return;
        }
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_unhide);
        dialog.setCancelable(false);
        TextView btn_unhide = dialog.findViewById(R.id.dialog_text_unhide);
        TextView btn_cancel = dialog.findViewById(R.id.dialog_text_cancel);
        // The message view goes to onTextSet, which fills in the unhide text before the dialog
        // appears.
        TextView text_unhide = dialog.findViewById(R.id.text_unhide);

        if (onUnHideMedia != null) {
            onUnHideMedia.onTextSet(text_unhide);
        }

        btn_unhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (onUnHideMedia != null) {
                    onUnHideMedia.onUnHide(dialog);
                }

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (onUnHideMedia != null) {
                    onUnHideMedia.onCancel(dialog);
                }
            }
        });
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public void onNewFolderDialog(final onNewFolderDialog onNewFolderDialog) {
        if (mContext == null) {
            return;
        }
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_new_folder);
        dialog.setCancelable(false);

        TextView btn_create = dialog.findViewById(R.id.dialog_text_create);
        TextView text_caption = dialog.findViewById(R.id.text_caption);
        TextView btn_cancel = dialog.findViewById(R.id.dialog_text_cancel);
        final EditText et_name = dialog.findViewById(R.id.dialog_et_folder_name);

        if (onNewFolderDialog != null) {
            // The caller gets the dialog, the name field, the create button and the caption before
            // display, so it can set text on them.
            onNewFolderDialog.setEditText(dialog, et_name, btn_create, text_caption);
        }

        btn_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected; a name of a single space has length 1 and
                // passes. When the field is empty, the error is shown on the field, the dialog
                // stays open and onCreate is not called.
                if (et_name.getText().toString().length() > 0) {
                    dialog.dismiss();
                    if (onNewFolderDialog != null) {
                        onNewFolderDialog.onCreate(dialog, et_name);
                    }

                } else {
                    et_name.setError("Enter Valid Name");
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (onNewFolderDialog != null) {
                    onNewFolderDialog.onCancel(dialog);
                }

            }
        });
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public void onDeleteMedia(final onDeleteDialog onDeleteDialog) {
        if (mContext == null) {
            return;
        }
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_delete);
        dialog.setCancelable(false);

        TextView btn_yes = dialog.findViewById(R.id.dialog_text_delete);
        TextView btn_cancel = dialog.findViewById(R.id.dialog_text_cancel);
        TextView text_delete = dialog.findViewById(R.id.text_delete);

        // The delete message is filled by the caller through onTextSet, as in the unhide dialog.
        if (onDeleteDialog != null) {
            onDeleteDialog.onTextSet(text_delete);
        }

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (onDeleteDialog != null) {
                    onDeleteDialog.onYes(dialog);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (onDeleteDialog != null) {
                    onDeleteDialog.onCancel(dialog);
                }
            }
        });
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    // selectedItem: 2 = sorted by date, 1 = sorted by name
    public void showSortByDialog(int selectedItem, final SortByListener sortByListener) {
        // This dialog is not made non-cancelable, so back or an outside tap closes it without any
        // callback.
        if (mContext == null) {
            return;
        }
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_sort_by);
        RadioGroup dialog_radio_group = dialog.findViewById(R.id.dialog_radio_group);
        final RadioButton radio_date = dialog.findViewById(R.id.radio_date);
        final RadioButton radio_name = dialog.findViewById(R.id.radio_name);
        TextView cancel_btn = dialog.findViewById(R.id.cancel_btn);

        // Any value other than 1 or 2 leaves both radio buttons in their layout-default state.
        if (selectedItem == 2) {
            radio_date.setChecked(true);
            radio_name.setChecked(false);
        } else if (selectedItem == 1) {
            radio_name.setChecked(true);
            radio_date.setChecked(false);
        }

        // The listeners sit on the buttons rather than the group, so tapping the option that is
        // already checked still fires its callback and closes the dialog. Here the callback runs
        // before dismiss, the reverse of the other dialogs.
        radio_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radio_date.setChecked(true);
                radio_name.setChecked(false);
                if (sortByListener != null) {
                    sortByListener.onByDateSelected(dialog);
                }
                dialog.dismiss();
            }
        });
        radio_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radio_date.setChecked(false);
                radio_name.setChecked(true);
                if (sortByListener != null) {
                    sortByListener.onByNameSelected(dialog);
                }
                dialog.dismiss();
            }
        });
        // Cancel only dismisses; SortByListener has no cancel method to notify.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public void onExitClick(final OnExitDialog onExitDialog) {
        if (mContext == null) {
            return;
        }
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(false);
        TextView tv_yes = dialog.findViewById(R.id.tv_yes);
        TextView tv_no = dialog.findViewById(R.id.tv_no);

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (onExitDialog != null) {
                    onExitDialog.onExit(dialog);
                }
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (onExitDialog != null) {
                    onExitDialog.onCancel(dialog);
                }
            }
        });
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.show();
        // The ad view is looked up after show, and a fresh ad request is sent each time the exit
        // dialog opens; the exit layout must contain R.id.adView for loadAd to work.
        mAdView = dialog.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public interface OnExitDialog {
        void onExit(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public interface onLongPressed {
        void onRadioGroupCreated(RadioGroup radioGroup);

        void onDone(Dialog dialog, RadioGroup radioGroup);

        void onCancel(Dialog dialog);
    }

    public interface onHideTo {
        void onRadioGroupCreated(RadioGroup radioGroup);

        void onHide(Dialog dialog, RadioGroup radioGroup);

        void onCancel(Dialog dialog);
    }

    public interface onMoveMedia {
        void onRadioGroupCreated(RadioGroup radioGroup);

        void onMove(Dialog dialog, RadioGroup radioGroup);

        void onCancel(Dialog dialog);
    }

    public interface onUnHideMedia {
        void onTextSet(TextView textView);

        void onUnHide(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    /**
     * onCreate is called only with a non-empty name, and only after the dialog has been dismissed.
     */
    public interface onNewFolderDialog {
        void setEditText(Dialog dialog, EditText editText, TextView btn_create, TextView text_caption);

        void onCreate(Dialog dialog, EditText editText);

        void onCancel(Dialog dialog);
    }

    public interface onDeleteDialog {
        void onTextSet(TextView textView);

        void onYes(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    /**
     * No cancel callback exists here, so closing the dialog by cancel, back or an outside tap
     * reports nothing.
     */
    public interface SortByListener {
        void onByDateSelected(Dialog dialog);

        void onByNameSelected(Dialog dialog);
    }

}

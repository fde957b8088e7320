/*
 * Starts MainActivity and builds a plain-text picture of the first screen. It records the app
 * name, each tab title with the open one in brackets, and the open tab's index and fragment class
 * name. When an alert dialog is showing, it adds the dialog's title, the texts inside its view and
 * both button labels.
 */
package hk.daldenix.fscompass;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Not a test: the README's start command. It starts MainActivity under Robolectric as the
 * launcher would and prints what the screen shows. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = App.start();
        FragmentTabHost host = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
        TabWidget tabs = host.getTabWidget();
        StringBuilder out = new StringBuilder("\n=== ").append(activity.getString(R.string.app_name)).append(" ===\nTabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            String title = ((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText().toString();
            // Brackets mark the current tab: with tab 0 open, the first title prints as "
            // [title]" and every other title as "  title".
            out.append(i == host.getCurrentTab() ? "  [" + title + "]" : "  " + title);
        }
        out.append("\nOpen tab: ").append(host.getCurrentTab()).append(" ")
                .append(activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getClass().getSimpleName());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // getLatestAlertDialog can return null when no dialog was made, and a dialog that is no
        // longer showing is skipped.
        if (dialog != null && dialog.isShowing()) {
            out.append("\nDialog on top: ").append(shadowOf(dialog).getTitle());
            texts(shadowOf(dialog).getView(), out);
            out.append("\n  buttons: ").append(dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText())
                    .append(" / ").append(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        }
        System.out.println(out.append("\n"));
    }

    /**
     * Walks the view tree depth first and appends each TextView's text on its own line. An empty
     * text prints its hint in brackets instead, so an empty input field still shows what it asks
     * for. Views that are neither TextViews nor groups add nothing.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            out.append("\n  ").append(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

/*
 * Runs the app from its launcher intent and prints each screen's visible texts, then replays the
 * comma-separated clicks from the clicks system property, printing after each. It keeps its own
 * stack of activities: settle idles the main looper, pushes an activity the top one started, and
 * pops one that finished, handing its result to the one below. press acts on the top screen,
 * searching a dialog shown on it before the activity's own views.
 */
package com.alvoria.weather.snowweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.alvoria.weather.snowweather.activity.WeatherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The README's start: the stand-in server, then the manifest's launcher activity as Android starts
 * it, printing each screen. -Dclicks=a,b,... then presses, in turn, the dialog button or view with
 * that text ("back" presses back, "type:text" fills the text field, "next" turns the weather page,
 * "pull" pulls it down to refresh) and prints what follows.
 * Not part of the test run (surefire excludes it).
 */
public class StartApp extends AppHarness {

    /**
     * Screens in display order, top first; open and settle keep it in step with what the app
     * starts and finishes.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();
    /**
     * The toast already printed, so print reports each new toast once.
     */
    private Toast lastToast;

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        print();
        // An unset property gives an empty string, whose split yields one empty item; the isEmpty
        // check skips it and any empty item between commas.
        for (String click : System.getProperty("clicks", "").split(",")) {
            if (!click.isEmpty()) {
                System.out.println("> " + click);
                press(click);
                print();
            }
        }
    }

    private void open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(type, intent).setup().get());
    }

    private void press(String click) throws Exception {
        Activity top = screens.peek();
        // A dialog showing on the top activity is searched first, so its buttons take precedence
        // over activity views with the same text.
        Dialog dialog = dialog(top);
        View target = dialog != null ? find(dialog.getWindow().getDecorView(), click) : null;
        // The lookup is null on screens without the weather pager; only next and pull use it.
        ViewPager pager = top.findViewById(R.id.pager_weather_main);
        if (click.equals("back")) {
            top.onBackPressed();
        } else if (click.equals("next")) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else if (click.equals("pull")) {
            pull(page((WeatherActivity) top, pager.getCurrentItem()));
        } else if (click.startsWith("type:")) {
            ((EditText) find(top.getWindow().getDecorView(), null)).setText(click.substring(5));
        } else {
            if (target == null) {
                target = find(top.getWindow().getDecorView(), click);
            }
            // The matched text view is often not clickable itself, so the loop climbs to the
            // nearest clickable ancestor, e.g. a row's label to its row layout.
            while (!target.isClickable()) {
                target = (View) target.getParent();
            }
            target.performClick();
        }
        // Lets the app react and follows any activity the press started or finished.
        settle();
    }

    /** Waits for the app, follows a started activity and hands a finished one's result back. */
    private void settle() throws Exception {
        // Idles the main looper a hundred times with 30 ms pauses, about three seconds, so
        // background work such as network replies can post back and run.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        Activity top = screens.peek();
        // Read from the current top before any pop, since the started intent belongs to it.
        Intent next = shadowOf(top).getNextStartedActivity();
        // A finishing screen above another is popped and its result code and intent delivered to
        // the new top, then settle repeats in case that starts or finishes more. The stack never
        // empties, because the last screen is popped only when a started one replaces it.
        if (top.isFinishing() && screens.size() > 1) {
            screens.pop();
            shadowOf(screens.peek()).receiveResult(new Intent(screens.peek(), top.getClass()),
                    shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
            settle();
        } else if (next != null) {
            // A screen that finished while starting another, like a welcome screen, is replaced
            // instead of staying below.
            if (top.isFinishing()) {
                screens.pop();
            }
            open(next);
            settle();
        }
    }

    /** The view showing the text, or the first text field when text is null. */
    private static View find(View view, String text) {
        // Hidden views and their whole subtrees are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // With null text the first EditText matches; otherwise a non-editable TextView whose text
        // equals the click, compared by content since getText may return a Spannable. The search
        // is depth-first in child order.
        if (text == null ? view instanceof EditText : view instanceof TextView && !(view instanceof EditText)
                && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The latest dialog, when it shows on the activity. */
    private static Dialog dialog(Activity activity) {
        // Only the most recently created dialog is considered, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        Context context = dialog.getContext();
        // The dialog's context may wrap the activity, e.g. in a theme wrapper, so base contexts
        // are unwrapped until the activity or a non-wrapper is reached.
        while (context != activity && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity ? dialog : null;
    }

    private void print() {
        Activity top = screens.peek();
        System.out.println("== " + top.getClass().getSimpleName() + (top.isFinishing() ? " (finished)" : ""));
        texts(top.getWindow().getDecorView(), "  ");
        Dialog dialog = dialog(top);
        if (dialog != null) {
            System.out.println("  [dialog]");
            texts(dialog.getWindow().getDecorView(), "    ");
        }
        // Compared by identity, so a new toast repeating an earlier text still prints.
        if (ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts print, all with the same indent, so nesting is not shown.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}

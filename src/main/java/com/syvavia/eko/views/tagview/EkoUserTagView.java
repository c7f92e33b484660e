/*
 * Keeps a list of chosen contacts and rebuilds every child view from it on each change. addUser
 * and remove edit the list, render redraws the tags, and publish pushes a copy to subscribers. A
 * tap on a tag removes that user only while removal is on, and the flag is read at click time.
 */
package com.syvavia.eko.views.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.syvavia.contacts.model.Contact;
import com.syvavia.util.Colors;

import org.apmem.tools.layouts.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Shows the chosen users as tags, followed by an add button. With removable items a tap on a tag
 * removes that user. Changes are published: the whole selection, each removed user, and the add
 * button's clicks.
 */
public class EkoUserTagView extends FlowLayout {

    private final List<Contact> users = new ArrayList<>();
    /**
     * Seeded with an empty list, so each new subscriber first gets the current selection, or an
     * empty one before any change.
     */
    private final BehaviorSubject<ArrayList<Contact>> selectedUsers = BehaviorSubject.create(new ArrayList<>());
    private final PublishSubject<String> removedUsers = PublishSubject.create();
    private final PublishSubject<View> addButtonClicks = PublishSubject.create();
    /**
     * Created once and re-added by each render, so its click listener survives redraws.
     */
    private final TextView addButton;
    private boolean itemRemovable;
    private boolean addButtonEnabled = true;
    /**
     * Caps how many tags render; the rest show as one "+N" tag.
     */
    private int maxUserSize = Integer.MAX_VALUE;

    public EkoUserTagView(Context context) {
        this(context, null);
    }

    public EkoUserTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EkoUserTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addButton = tag("+");
        addButton.setOnClickListener(addButtonClicks::onNext);
        render();
    }

    public void setItemRemovable(boolean removable) {
        // No render is needed here, because each tag's listener reads this flag when it is
        // clicked.
        itemRemovable = removable;
    }

    /** Whether the add button follows the tags (it does by default). */
    public void setEnableAddButton(boolean enabled) {
        addButtonEnabled = enabled;
        render();
    }

    public void setMaxUserSize(int size) {
        maxUserSize = size;
        render();
    }

    /** Shows these users as the selection. */
    public void addUser(List<? extends Contact> contacts) {
        // Replaces the selection rather than appending to it. The list is cleared first, then
        // nulls and contacts whose id is already in the list are skipped. A contact with a null id
        // is never seen as a duplicate.
        users.clear();
        for (Contact c : contacts) {
            if (c != null && !containsId(c.get_id())) {
                users.add(c);
            }
        }
        render();
        publish();
    }

    public ArrayList<String> getSelectedUserIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (Contact c : users) {
            ids.add(c.get_id());
        }
        return ids;
    }

    public Observable<ArrayList<Contact>> selectedUserObservable() {
        return selectedUsers.asObservable();
    }

    /** The id of each user taken out of the selection. */
    public Observable<String> removedUserObservable() {
        return removedUsers.asObservable();
    }

    public Observable<View> addButtonClickObservable() {
        return addButtonClicks.asObservable();
    }

    private boolean containsId(String id) {
        for (Contact c : users) {
            if (c.get_id() != null && c.get_id().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private void remove(Contact contact) {
        // Removal matches by equals on Contact; when nothing matches, nothing is redrawn or
        // published.
        if (users.remove(contact)) {
            render();
            // Subscribers get the removed id before they get the new selection.
            removedUsers.onNext(contact.get_id());
            publish();
        }
    }

    private void publish() {
        // A copy is sent, so later changes to users don't alter a list already published.
        selectedUsers.onNext(new ArrayList<>(users));
    }

    private void render() {
        // Clearing first also detaches addButton, which must have no parent when it is added
        // again.
        removeAllViews();
        int shown = Math.min(users.size(), maxUserSize);
        for (int i = 0; i < shown; i++) {
            final Contact contact = users.get(i);
            TextView tag = tag(contact.getFullName());
            tag.setOnClickListener(v -> {
                if (itemRemovable) {
                    remove(contact);
                }
            });
            addView(tag);
        }
        // For example, with 5 users and maxUserSize 3 there are three tags, then "+2"; that last
        // tag has no click listener.
        if (users.size() > shown) {
            addView(tag("+" + (users.size() - shown)));
        }
        if (addButtonEnabled) {
            addView(addButton);
        }
    }

    private TextView tag(CharSequence text) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 8 dp in pixels. At density 2, pad is 16, giving padding of 24 by 8, a radius of 32, a
        // stroke of 4 and margins of 8.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        t.setPadding(pad * 3 / 2, pad / 2, pad * 3 / 2, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(pad * 2);
        // In the layout editor a fixed colour replaces Colors.theme().
        bg.setStroke(Math.max(1, pad / 4), isInEditMode() ? 0xFF1E6FD9 : Colors.theme());
        t.setBackground(bg);
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
        t.setLayoutParams(lp);
        return t;
    }
}

package com.syvavia.workflow.fragment;

import android.os.Bundle;

import com.syvavia.Models.ChatCommentDataModel;
import com.syvavia.Models.GroupDB;
import com.syvavia.domain.group.single.GroupGetThreadSafeUC;
import com.syvavia.eko.Fragments.CommentFragment;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.realm.RealmObject;

/**
 * The comments of a workflow: the discussion of the chat group the workflow keeps its comments in
 * (the comment group id).
 */
public class WorkflowCommentFragment extends CommentFragment {

    public static WorkflowCommentFragment newInstance(String commentGroupId) {
        Bundle args = new Bundle();
        args.putString(KEY_ID, commentGroupId);
        WorkflowCommentFragment fragment = new WorkflowCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String commentGroupId() {
        Bundle args = getArguments();
        String id = args == null ? null : args.getString(KEY_ID);
        return id == null ? "" : id;
    }

    /** The comment group, re-emitted when it changes. */
    @Override
    protected Flowable<? extends RealmObject> query() {
        return new GroupGetThreadSafeUC().execute(commentGroupId());
    }

    @Override
    protected Function<RealmObject, ChatCommentDataModel> setGroupId() {
        return realmObject -> {
            ChatCommentDataModel model = new ChatCommentDataModel();
            model.setGid(realmObject instanceof GroupDB ? ((GroupDB) realmObject).get_id() : commentGroupId());
            return model;
        };
    }
}

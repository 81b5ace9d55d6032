package com.ts.owrenmeli.data;

import android.app.Activity;
import android.app.Application;

import com.ts.owrenmeli.data.realm.PostRealm;
import com.ts.owrenmeli.model.Post;

import io.realm.Realm;
import io.realm.RealmQuery;

public class PostRepository {

    private static PostRepository instance;

    private Realm realm;

    public PostRepository(Application application) {
        realm = Realm.getDefaultInstance();
    }

    /**
     * Creates the shared instance on first use from the activity's Application. Later calls return
     * that instance whatever activity is passed.
     */
    public static PostRepository getInstance(Activity activity) {
        if (instance == null) {
            instance = new PostRepository(activity.getApplication());
        }
        return instance;
    }

    /**
     * The lookup by "id" runs inside the write transaction begun here, before deleteFromRealm()
     * and commitTransaction() are called. An id that is not stored deletes nothing.
     */
    public void deletePost(long postId) {
        realm.beginTransaction();
        RealmQuery<PostRealm> query = realm.where(PostRealm.class);
        query.equalTo("id", postId);
        PostRealm postRealm = query.findFirst();
        if (postRealm != null) postRealm.deleteFromRealm();
        realm.commitTransaction();
    }

    /**
     * Returns null when no PostRealm has this id. Otherwise it returns a new Post built by
     * toPost().
     */
    public Post findPost(long postId) {
        RealmQuery<PostRealm> query = realm.where(PostRealm.class);
        query.equalTo("id", postId);
        PostRealm postRealm = query.findFirst();

        return (postRealm != null) ? postRealm.toPost() : null;
    }

    /**
     * Stamps updatedAt with the current wall-clock millis before the object goes to copyToRealmOrUpdate.
     */
    public Post savePost(Post post) {
        realm.beginTransaction();
        PostRealm postRealm = post.getObjectRealm();
        postRealm.setUpdatedAt(System.currentTimeMillis());
        realm.copyToRealmOrUpdate(postRealm);
        realm.commitTransaction();
        return post;
    }

}

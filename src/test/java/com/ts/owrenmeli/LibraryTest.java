/*
 * Checks pieces that need no screen. It covers the preferences wrapper's defaults, flags and
 * stored API info, the copy of a Post into its Realm form and back, and the helper's formatting of
 * dates, categories and image choice. Each test builds its own objects, and the preferences come
 * from the Robolectric application.
 */
package com.ts.owrenmeli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ts.owrenmeli.connection.callbacks.CallbackInfo;
import com.ts.owrenmeli.model.Attachment;
import com.ts.owrenmeli.model.Category;
import com.ts.owrenmeli.model.Comment;
import com.ts.owrenmeli.model.Image;
import com.ts.owrenmeli.model.Post;
import com.ts.owrenmeli.model.Thumbnails;
import com.ts.owrenmeli.settings.PrefsManager;
import com.ts.owrenmeli.utils.FullScreenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void prefsDefaultsAndFlags() {
        PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        // A fresh preference store reads the FirstOpen3 flag as true and FirstOpen1 as false, and
        // returns fixed placeholder name and email values.
        assertTrue(prefs.getFirstOpen3());
        assertFalse(prefs.getFirstOpen1());
        assertFalse(prefs.isLiteMode());
        assertEquals("Your name", prefs.getName());
        assertEquals("your@email.example", prefs.getEmail());
        // setFlag with the LITE_MODE key writes the same preference that isLiteMode reads.
        prefs.setFlag("LITE_MODE", true);
        assertTrue(prefs.isLiteMode());
    }

    @Test
    public void callbackInfoRoundTripDecidesWhetherTheAppResponds() {
        PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        // With no stored info, the getter returns null and canRespond is false.
        assertNull(prefs.getCallbackInfo());
        assertFalse(prefs.canRespond());

        CallbackInfo info = new CallbackInfo();
        info.controllers = Arrays.asList("core", "posts");
        prefs.setCallbackInfo(info);
        assertEquals(info.controllers, prefs.getCallbackInfo().controllers);
        // canRespond needs the stored controllers list to contain respond; core and posts alone
        // are not enough, as the next step shows.
        assertFalse(prefs.canRespond());

        info.controllers = Arrays.asList("core", "respond");
        prefs.setCallbackInfo(info);
        assertTrue(prefs.canRespond());
    }

    @Test
    public void postSurvivesTheRealmRoundTrip() {
        Post post = new Post();
        post.id = 5;
        post.title = "Title";
        post.content = "<p>Body</p>";
        post.comment_count = 1;
        Category category = new Category();
        category.title = "Sport";
        post.categories = Collections.singletonList(category);
        Comment comment = new Comment();
        comment.id = 9L;
        comment.content = "Nice";
        post.comments = Collections.singletonList(comment);
        Attachment attachment = new Attachment();
        attachment.url = "https://app-backend.example/a.pdf";
        post.attachments = Collections.singletonList(attachment);
        post.author.name = "Editor";
        post.thumbnail_images = new Thumbnails();
        post.thumbnail_images.full = new Image();
        post.thumbnail_images.full.url = "https://app-backend.example/full.jpg";

        // getObjectRealm then toPost copies the post out and back. The checks cover nested lists,
        // the author and the full thumbnail, and an image size that was never set stays null.
        Post back = post.getObjectRealm().toPost();
        assertEquals(5, back.id);
        assertEquals("Title", back.title);
        assertEquals("<p>Body</p>", back.content);
        assertEquals("Sport", back.categories.get(0).title);
        assertEquals(Long.valueOf(9), back.comments.get(0).id);
        assertEquals("Nice", back.comments.get(0).content);
        assertEquals("https://app-backend.example/a.pdf", back.attachments.get(0).url);
        assertEquals("Editor", back.author.name);
        assertEquals("https://app-backend.example/full.jpg", back.thumbnail_images.full.url);
        assertNull(back.thumbnail_images.medium);
        // The filled post is not a draft, while a bare new Post is.
        assertFalse(back.isDraft());
        assertTrue(new Post().isDraft());
    }

    @Test
    public void helperFormatsDatesCategoriesAndPicksTheImage() {
        // A year-month-day hour:minute:second timestamp comes out as day, short month name, year,
        // then hour and minute. Text that does not parse comes back unchanged.
        assertEquals("01 Dec 2026, 09:30", FullScreenHelper.getFormattedDate("2026-12-01 09:30:00"));
        assertEquals("yesterday", FullScreenHelper.getFormattedDate("yesterday"));

        Category a = new Category();
        a.title = "News";
        Category b = new Category();
        b.title = "Sport";
        // Category titles are joined with a comma and a space.
        assertEquals("News, Sport", FullScreenHelper.getCategoriesHtml(Arrays.asList(a, b)));

        Post post = new Post();
        post.thumbnail = "https://app-backend.example/thumb.jpg";
        // With only a thumbnail set, its URL is used; once a full-size image exists, that URL
        // wins.
        assertEquals(post.thumbnail, FullScreenHelper.getPostImageUrl(post));
        post.thumbnail_images = new Thumbnails();
        post.thumbnail_images.full = new Image();
        post.thumbnail_images.full.url = "https://app-backend.example/full.jpg";
        assertEquals("https://app-backend.example/full.jpg", FullScreenHelper.getPostImageUrl(post));
    }
}

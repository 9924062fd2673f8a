/*
 * Checks that ResponseListener turns a feed body into a list that mixes WallpaperCollection and
 * CollectionGroup objects. It passes that list to the SaveListener's onSuccess and keeps the same
 * instance in the RequestState it was given. A second test checks that a body that is not JSON
 * ends in onError with code -1.
 */
package wallpaperdata;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.model.CollectionGroup;
import callback.SaveListener;
import model.WallpaperCollection;

@RunWith(RobolectricTestRunner.class)
public class ResponseListenerTest {
    @Test
    public void feedGivesCollectionsAndGroups() {
        // A one-slot array lets the anonymous listener hand the result back, because a local
        // captured by an inner class must be effectively final.
        Object[] got = new Object[1];
        RequestState state = new RequestState();
        // In the body, the element with an id and wallpapers is expected to become a collection,
        // and the element with only a title and collections is expected to become a group; the
        // linked collection in the group has no wallpapers key.
        new ResponseListener(state, new SaveListener() {
            @Override
            public void onSuccess(Object result) {
                got[0] = result;
            }
        }).onResponse("[{\"id\":3,\"title\":\"Neon\",\"url\":\"http://h/category?id=3\",\"wallpapers\":"
                + "[{\"id\":7,\"title\":\"a\",\"kind\":1,\"videoUrl\":\"http://h/videos/7.mp4\",\"count\":5}]},"
                + "{\"title\":\"More\",\"collections\":[{\"id\":4,\"title\":\"Cars\",\"isLink\":true,\"link\":\"https://e\"}]}]");
        List<?> feed = (List<?>) got[0];
        assertEquals(2, feed.size());
        WallpaperCollection first = (WallpaperCollection) feed.get(0);
        assertEquals("http://h/category?id=3", first.getUrl());
        assertEquals(7, first.wallpapers.get(0).id);
        assertEquals(1, first.wallpapers.get(0).kind);
        assertEquals(5, first.wallpapers.get(0).count);
        CollectionGroup group = (CollectionGroup) feed.get(1);
        assertEquals("More", group.title);
        assertTrue(group.collections.get(0).isLink);
        // A collection whose JSON has no wallpapers key must still come back with an empty list
        // rather than null.
        assertTrue(group.collections.get(0).wallpapers.isEmpty());
        // The listener must store the very list it delivered in the shared state, not a copy.
        assertSame(feed, state.feed);
    }

    @Test
    public void malformedBodyIsAnError() {
        // The code starts at 0, so if onError is never called the assertion against -1 fails.
        int[] code = {0};
        new ResponseListener(new RequestState(), new SaveListener() {
            @Override
            public void onError(int c) {
                code[0] = c;
            }
        }).onResponse("<html>");
        assertEquals(-1, code[0]);
    }
}

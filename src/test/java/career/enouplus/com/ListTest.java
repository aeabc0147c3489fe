package career.enouplus.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import career.enouplus.com.activity.PostListActivity;
import career.enouplus.com.activity.TagListActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.SnackbarContentLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** PostList and TagList take the same paths; each test runs both. */
@RunWith(RobolectricTestRunner.class)
public class ListTest {

    @Before
    public void serve() throws Exception {
        Start.serve();
    }

    static PostListActivity posts(String tagId) throws Exception {
        return Start.settle(Robolectric.buildActivity(PostListActivity.class,
                new Intent().putExtra("tagId", tagId)).setup().get());
    }

    static TagListActivity tags(String bucketId) throws Exception {
        return Start.settle(Robolectric.buildActivity(TagListActivity.class,
                new Intent().putExtra("bucketId", bucketId)).setup().get());
    }

    static RecyclerView list(Activity activity) {
        return Start.find(activity.getWindow().getDecorView(), RecyclerView.class);
    }

    /** The title, the first row and the number of rows. */
    static String screen(Activity activity) {
        return ((TextView) activity.findViewById(activity instanceof PostListActivity ? R.id.postListTitleView
                : R.id.tagListTitleView)).getText() + "|" + ((TextView) list(activity).getChildAt(0)).getText()
                + "|" + list(activity).getAdapter().getItemCount();
    }

    @Test
    public void unfilteredListsShowTheirFirstPage() throws Exception {
        assertEquals("Latest Posts|Bank Job 1|10", screen(posts(null)));
        assertEquals("Tags|Bank|10", screen(tags(null)));
    }

    @Test
    public void filtersListOnlyTheirItemsUnderTheFilterName() throws Exception {
        assertEquals("Rail|Rail Job 22|2", screen(posts("2")));
        assertEquals("Exams|Results|3", screen(tags("3")));
    }

    @Test
    public void scrollingLoadsTheNextPagesUpToTheLast() throws Exception {
        PostListActivity postList = posts(null);
        TagListActivity tagList = tags(null);
        for (Activity activity : new Activity[] {postList, tagList}) {
            for (int page = 1; page <= 3; page++) {
                list(activity).scrollBy(0, 100000);
                assertEquals(page < 3, activity.findViewById(activity == postList ? R.id.postListLoadMoreProgressBar
                        : R.id.tagListLoadMoreProgressBar).isShown());
                assertEquals(Math.min(page * 10 + 10, 23), list(Start.settle(activity)).getAdapter().getItemCount());
            }
        }
        assertEquals("Rail Job 23", postList.posts.get(22).title);
        assertEquals("Admit", tagList.tags.get(20).name);
    }
}

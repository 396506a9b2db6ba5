/*
 * Exercises the dynamic-layout engine through TreeBuilder and ComponentView. The tests cover
 * measuring and laying out a built tree, binding data, tap handling with action listeners and
 * bound styles, delivering queued triggers, and restarting an AnimatorHolder. Each test builds its
 * own ServiceHost and host view, so no state is shared between tests.
 */
package ui.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.dl.view.ComponentView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import animation.AnimationCallback;
import animation.AnimationController;
import animation.AnimationTarget;
import animation.AnimatorHolder;
import app.callback.ServiceHost;
import app.gesture.ActionContext;
import dynamic.MaskGroup;
import event.ActionEvent;
import trigger.Trigger;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The dynamic-layout engine builds a view tree from a layout and lays it out by its rules. */
@RunWith(RobolectricTestRunner.class)
public class ViewComponentTest {

    /**
     * org.json accepts this lenient JSON with unquoted keys and single quotes. The frame has
     * padding 8. The text binds "$title" and carries "blink". The image is 200 wide, with height
     * 0, ratio 2 and margins [10, 40, 0, 0].
     */
    static final String LAYOUT = "{type:'frame',attrs:{padding:8},children:["
            + "{type:'text',attrs:{text:'$title',margin:[10,0,0,0],blink:1}},"
            + "{type:'image',attrs:{width:200,height:0,ratio:2,margin:[10,40,0,0],'16':'#ff0000'}}]}";

    @Test
    public void buildsMeasuresAndBindsATree() throws Exception {
        ServiceHost services = new ServiceHost(RuntimeEnvironment.getApplication());
        TreeBuilder builder = new TreeBuilder(services);
        ComponentView host = new ComponentView(services);
        ViewComponent root = builder.build(new JSONObject(LAYOUT));
        host.attachComponent(root);
        // Exact specs of 400 by 300, so the host must measure to exactly that size.
        host.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 400, 300);

        ViewGroup frame = (ViewGroup) host.getRootView();
        assertEquals(2, frame.getChildCount());
        assertEquals(400, host.getMeasuredWidth());
        assertEquals(300, host.getMeasuredHeight());
        View image = frame.getChildAt(1);
        assertEquals(200, image.getWidth());
        // With height 0, the height comes from the width and ratio: 200 / 2 = 100.
        assertEquals(100, image.getHeight()); // height from the ratio
        assertEquals(18, image.getLeft()); // padding 8 + margin 10
        // Frame padding 8 plus a top margin of 40 gives 48, which shows the second margin entry is
        // the top one.
        assertEquals(48, image.getTop());
        // The six-digit "#ff0000" is read as fully opaque, so the stored color is 0xffff0000.
        assertEquals(0xffff0000, ((layout.GroupNode) root).children.get(1).getPropertyRule().backgroundColor);
        // The unknown "blink" key is recorded, yet the build still completes.
        assertTrue(builder.unknown.contains("blink"));

        // Data bound after layout still reaches the text bound to "$title".
        host.updateData(new JSONObject("{title:'Ad title'}"));
        assertEquals("Ad title", ((TextView) frame.getChildAt(0)).getText().toString());
    }

    @Test
    public void aTapStartsTheStyleItsActionNames() throws Exception {
        ServiceHost services = new ServiceHost(RuntimeEnvironment.getApplication());
        ComponentView host = new ComponentView(services);
        ViewComponent button = new TreeBuilder(services).build(new JSONObject(
                "{type:'text',attrs:{text:'Go',width:100,height:40},actions:[{id:3,style:'open',required:true}]}"));
        host.attachComponent(button);
        final List<String> calls = new ArrayList<>();
        // The style named by the action is looked up under "open" in the host's bindings. This
        // fake only records that start was called.
        host.getBindings().put("open", new AnimationController() {
            public void start(AnimationCallback callback) {
                calls.add("style open");
            }

            public void pause() {
            }

            public void resume() {
            }
        });
        // The listener records the order of action callbacks. Returning true from onActionConsumed
        // lets the style start.
        host.addEventListener(new MaskGroup() {
            public void onActionStart(ViewComponent component, ActionContext context) {
                calls.add("start " + context.id);
            }

            public boolean onActionConsumed(ViewComponent component, ActionContext context) {
                calls.add("check " + context.id);
                return true;
            }

            public void onActionEnd(ViewComponent component, ActionContext context) {
                calls.add("end " + context.id);
            }
        });
        View view = button.getTargetView();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Down at (5, 5), then up at (6, 5) 50 ms later: a one-pixel move counts as a tap, so the
        // sequence is start, check, style, end.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 6, 5, 0));
        assertEquals(Arrays.asList("start 3", "check 3", "style open", "end 3"), calls);

        calls.clear(); // a swipe is no tap
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Up at x = 300 is a 295-pixel move, so only start and end fire; the check and the style
        // are skipped.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 300, 5, 0));
        assertEquals(Arrays.asList("start 3", "end 3"), calls);
    }

    @Test
    public void aRootsTriggerReachesItsHandler() throws Exception {
        ViewComponent root = new TreeBuilder(new ServiceHost(RuntimeEnvironment.getApplication()))
                .build(new JSONObject("{type:'text',attrs:{text:'Go'}}"));
        // The trigger is queued before any handler exists.
        root.pendingTriggers.add(new Trigger(new JSONObject("{style:'open'}")));
        final List<String> styles = new ArrayList<>();
        root.setActionHandler(new ViewComponent.ActionHandler() {
            public void onAction(ViewComponent view, ActionEvent action) {
                styles.add(action.source);
            }
        });
        // The list is read right after setActionHandler, so setting the handler delivers the
        // queued trigger at once, with "open" as its source.
        assertEquals(Arrays.asList("open"), styles);
    }

    @Test
    public void aStyleStartedAgainAfterPauseAndResumeTellsItsNewCallback() {
        // A 10 ms animator, so idling the main looper for 100 ms lets each run finish.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(10);
        AnimatorHolder style = new AnimatorHolder("open",
                Collections.<Animator>singletonList(animator), new AnimationTarget("open", 0, animator));
        final List<String> calls = new ArrayList<>();
        style.start(new AnimationCallback() {
            public void onEvent(String label) {
                calls.add("first " + label);
            }
        });
        style.pause();
        style.resume();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Events from the first run are dropped here, so only what follows the second start is
        // checked.
        calls.clear();
        style.start(new AnimationCallback() {
            public void onEvent(String label) {
                calls.add("second " + label);
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Exactly one event, and only to the new callback: after a restart, the first callback is
        // not told anything.
        assertEquals(Arrays.asList("second open"), calls);
    }
}

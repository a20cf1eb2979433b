package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.welbebex.doctor.activity.LaunchActivity;
import com.welbebex.doctor.activity.MainAcitivity;
import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.model.PayConsultModel;
import com.welbebex.doctor.session.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ConsultTest {

    /** The app's start with the seed doctor's stored login (a fresh process: no IM login yet): privacy agreed, the main screen. */
    private static MainActivity start() {
        EMClient.getInstance().logout(true);
        App.login();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) launch.getSupportFragmentManager().findFragmentByTag("privacyDialog")).requireView()
                .findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return App.next(launch);
    }

    /** The views of a screen that show this text. */
    private static List<View> shown(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Taps row `position` of a list, scrolled into view. */
    private static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, list.getWidth(), list.getHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String chatTitle(Activity chat) {
        ViewGroup page = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.container)).getChildAt(0);
        ViewGroup titleBar = (ViewGroup) page.getChildAt(0);
        return ((TextView) titleBar.getChildAt(1)).getText().toString();
    }

    // E1: the paid orders from the home page: all four of the seed, the filter (video, waiting) leaves 李四's, which opens her chat
    @Test
    public void paidOrdersFilterAndOpenTheChat() {
        MainActivity main = start();
        main.findViewById(R.id.btn_pay).performClick();
        Activity orders = App.next(main);
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(List.of("张三", "李四", "赵五", "张三"), names(adapter));

        ((TextView) orders.findViewById(R.id.tv_right)).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioButton) filter.findViewById(R.id.rbtn_video)).setChecked(true);
        ((RadioButton) filter.findViewById(R.id.rbtn_wait_answer)).setChecked(true);
        filter.findViewById(R.id.btn_ok).performClick();
        App.waitFor(() -> adapter.getData().size() == 1);
        assertEquals(List.of("李四"), names(adapter));
        tapRow(list, 0);
        ChatActivity chat = App.next(orders);
        assertEquals("李四", chatTitle(chat));
    }

    private static List<String> names(BaseQuickAdapter<?, ?> adapter) {
        App.waitFor(() -> !adapter.getData().isEmpty());
        return adapter.getData().stream().map(item -> ((PayConsultModel.PayConsultItem) item).getNickname()).collect(Collectors.toList());
    }

    // E1 (old screens, where a first login lands): 患者咨询 lists the text orders; a tap opens the chat with that patient
    @Test
    public void oldPatientConsultOpensTheChat() {
        App.login();
        MainAcitivity home = Robolectric.buildActivity(MainAcitivity.class).setup().get();
        home.findViewById(R.id.patient_consult_btn).performClick();
        Activity consults = App.next(home);
        ListView list = consults.findViewById(R.id.xlvImageText);
        App.waitFor(() -> list.getAdapter().getCount() > 2);
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("张三", ((TextView) first.findViewById(R.id.tvimageviename)).getText().toString());
        first.performClick();
        ChatActivity chat = App.next(consults);
        assertEquals("张三", chatTitle(chat));
    }
}

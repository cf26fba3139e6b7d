/*
 * Screen that reads a chat id, a message id and parcelled poll response data from its intent, then
 * fills leftContainer through bindResponses. When the container ends up with no children, it adds
 * a no-responses placeholder. Injection runs in preCreate, before onCreate sets the layout.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.message.ChoiceResults;
import quaridor.connectlybase.databinding.ResponseHeaderBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.custommessage.CustomMessageComponent2;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.parceler.Parcels;

import java.util.List;

public class PollViewResponseActivity extends BaseActivity {
    ResponseHeaderBinding binding;
    List<ChoiceResults.ResponseData> responseData;
    String chatId;
    String messageId;

    @Override
    protected void preCreate() {
        super.preCreate();
        CustomMessageComponent2.builder()
                .dataComponent(getDataComponent())
                .build().injectPollViewResponse(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_poll_view_response);

        chatId = getIntent().getStringExtra("chat_id");
        responseData = Parcels.unwrap(getIntent().getParcelableExtra("response_data"));
        messageId = getIntent().getStringExtra("extra_message_id");

        bindResponses();
    }

    /**
     * responseData must not be null here, because the loop iterates it directly. The placeholder
     * is added only when leftContainer is still empty afterwards.
     */
    public void bindResponses() {
        for (ChoiceResults.ResponseData data : responseData) {
        }
        if (binding.leftContainer.getChildCount() == 0) {
            binding.leftContainer.addView(createEmptyView());
        }
    }

    /**
     * The same placeholder PollResponsePeopleActivity builds: full width, centered, at least one
     * list item tall.
     */
    private View createEmptyView() {
        TextView tv = new TextView(this);
        tv.setText(R.string.msg_no_responses);
        tv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);
        tv.setMinHeight(getResources().getDimensionPixelSize(R.dimen.list_item_normal_height));
        return tv;
    }
}

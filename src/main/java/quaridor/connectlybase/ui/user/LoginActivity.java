/*
 * Checks the typed mobile number and sends it with the fixed "+91" code and the app's id and
 * version code to verifyMobile. On a reply, it opens VerificationActivity with the number and the
 * reply's data. While the request runs, the next button is replaced by the progress bar. An error
 * restores the button and shows a snackbar.
 */
package quaridor.connectlybase.ui.user;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.VerificationResponse;
import quaridor.connectlybase.databinding.JoinFormBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.ErrorMessages;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import org.parceler.Parcels;

/**
 * First screen of a signed-out user: asks for the mobile number, has the server send a code to it
 * and opens VerificationActivity with the server's reply.
 */
public class LoginActivity extends BaseActivity {

    private JoinFormBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        binding.nextButton.setOnClickListener(this::onNextClick);
    }

    private void onNextClick(View v) {
        String mobileNumber = binding.mobileNumber.getText().toString().trim();
        // Needs exactly ten digits once outer spaces are trimmed. For example, "9876543210"
        // passes, but "98765 43210" fails because of the inner space.
        if (!mobileNumber.matches("[0-9]{10}")) {
            binding.mobileNumber.setError(getString(R.string.msg_invalid_mobile_number));
            return;
        }
        // Hiding the button blocks a second tap until openVerification or handleError restores it.
        setLoading(true);
        disposables.add(getAppComponent().getApi()
                .verifyMobile(mobileNumber, "+91", AppConfig.APP_ID, 1, AppConfig.versionCode)
                .compose(new RetrofitTransformer<>())
                .subscribe(response -> openVerification(mobileNumber, response), this::handleError));
    }

    private void openVerification(String mobileNumber, RestResponse<VerificationResponse> response) {
        // This screen is not finished here, so Back from verification returns to it.
        setLoading(false);
        startActivity(new Intent(this, VerificationActivity.class)
                .putExtra("mobile_number", mobileNumber)
                .putExtra("verification_response", Parcels.wrap(response.getData())));
    }

    private void handleError(Throwable e) {
        setLoading(false);
        showSnackbar(ErrorMessages.getErrorMessage(e));
    }

    /**
     * INVISIBLE rather than GONE keeps the layout from shifting while the two views swap.
     */
    private void setLoading(boolean loading) {
        binding.nextButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        binding.progressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }
}

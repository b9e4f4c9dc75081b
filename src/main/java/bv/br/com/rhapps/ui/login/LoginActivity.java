/*
 * Login screen that reads a registration number and a CPF, masks the CPF as it is typed, and
 * passes both to the injected presenter when the login button or a keyboard action fires. The
 * presenter calls back through the LoginView methods to mark a field as wrong or to open the main
 * screen and close this one. The presenter is attached in onCreate and detached in onDestroy, so
 * it can reach this activity only between those two calls.
 */
package bv.br.com.rhapps.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import bv.br.com.rhapps.R;
import bv.br.com.rhapps.ui.base.BaseActivity;
import bv.br.com.rhapps.ui.main.MainActivity;
import bv.br.com.rhapps.utils.InputMasks;

public class LoginActivity extends BaseActivity implements TextView.OnEditorActionListener, LoginView {

    @BindView(R.id.et_cpf)
    EditText mCPFEditText;

    @BindView(R.id.il_cpf)
    TextInputLayout mCPFTextInputLayout;

    @BindView(R.id.il_registration)
    TextInputLayout mRegistrationTextInputLayout;

    @BindView(R.id.et_registration)
    EditText mRegistrationEditText;

    LoginPresenter<LoginView> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before binding so the bound views exist, and injection must run
        // before attachView because injection is what fills presenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getComponent().inject(this);
        setUnbinder(ButterKnife.bind(this));

        presenter.attachView(this);
        setUp();
    }

    @Override
    protected void onDestroy() {
        // The presenter's network callbacks check isViewAttached, so detaching here keeps a late
        // response from touching a destroyed screen.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void setUp() {
        mCPFEditText.addTextChangedListener(InputMasks.createMaskWatcher(mCPFEditText,
                InputMasks.MaskType.CPF));

        mCPFEditText.setOnEditorActionListener(this);
    }

    @Override
    public void onLoginSuccess() {
        // An empty string clears a field's error state. The single space used by the two error
        // methods below turns the state on with no text of its own, which leaves the message to
        // showError.
        mCPFTextInputLayout.setError("");
        mRegistrationTextInputLayout.setError("");
        startActivity(MainActivity.newIntent(this));
        finish();
    }

    @Override
    public void showRegistrationError() {
        mCPFTextInputLayout.setError("");
        mRegistrationTextInputLayout.setError(" ");
    }

    @Override
    public void showCpfError() {
        mRegistrationTextInputLayout.setError("");
        mCPFTextInputLayout.setError(" ");
    }

    @OnClick(R.id.btn_server_login)
    public void onServerLoginClick() {
        attemptLogin();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT) {
            attemptLogin();
        }
        return false;
    }

    private void attemptLogin() {
        // Old marks are cleared first so that only the field the presenter rejects stays marked.
        mCPFTextInputLayout.setError("");
        mRegistrationTextInputLayout.setError("");


        String registration = mRegistrationEditText.getText().toString();
        String cpf = mCPFEditText.getText().toString();

        presenter.login(registration, cpf);
    }

    @OnClick({R.id.main_layout_home, R.id.log_img_login})
    public void hideKeyBoardClick() {
        hideKeyboard();
    }

    @Override
    public Context getContext() {
        return this;
    }
}

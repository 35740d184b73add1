// Stand-in for the UnionPay payment plugin's pay screen: closes at once with the answer set in
// UnionPay (by default "cancel").
package unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UnionPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", UnionPay.payResult));
        finish();
    }
}

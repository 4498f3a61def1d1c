package rallenia.scratchandwin.scratchcashwinscratch;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class redeem extends AppCompatActivity {

    TextView txtBalance;
    DatabaseHelper db;

    private void ShowBalance() {
        txtBalance.setText("₹ " + db.getTotalBalance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redeem);

        db = new DatabaseHelper(this);
        txtBalance = findViewById(R.id.txtBalance);
        ShowBalance();

        findViewById(R.id.btnPayOut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int paid = db.getTotalBalance();
                db.payOut();
                Toast.makeText(redeem.this, "₹ " + paid + " paid out", Toast.LENGTH_LONG).show();
                ShowBalance();
            }
        });
    }
}

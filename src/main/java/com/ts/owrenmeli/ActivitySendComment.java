package com.ts.owrenmeli;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ts.owrenmeli.connection.RestAdapter;
import com.ts.owrenmeli.connection.callbacks.CallbackComment;
import com.ts.owrenmeli.model.Post;
import com.ts.owrenmeli.settings.PrefsManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a comment on the intent's post through the API and reports the API's answer.
 */
public class ActivitySendComment extends AppCompatActivity {

    private Post post;
    private EditText nameText;
    private EditText emailText;
    private EditText commentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_comment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.send_comment);

        post = (Post) getIntent().getSerializableExtra("key.EXTRA_OBJC");
        PrefsManager prefs = new PrefsManager(this);
        nameText = findViewById(R.id.et_name);
        emailText = findViewById(R.id.et_email);
        commentText = findViewById(R.id.et_comment);
        nameText.setText(prefs.getName());
        emailText.setText(prefs.getEmail());
        findViewById(R.id.bt_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
    }

    private void sendComment() {
        RestAdapter.createAPI().sendComment(post.id, nameText.getText().toString(),
                emailText.getText().toString(), commentText.getText().toString()).enqueue(new Callback<CallbackComment>() {
            @Override
            public void onResponse(Call<CallbackComment> call, Response<CallbackComment> response) {
                CallbackComment resp = response.body();
                if (resp != null && resp.status.equals("ok")) {
                    Toast.makeText(ActivitySendComment.this, R.string.comment_sent, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(ActivitySendComment.this, resp != null ? resp.error : getString(R.string.failed_text), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CallbackComment> call, Throwable t) {
                Toast.makeText(ActivitySendComment.this, R.string.failed_text, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}

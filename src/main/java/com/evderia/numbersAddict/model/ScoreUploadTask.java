package com.evderia.numbersAddict.model;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Background task for submitting a score.
 */
class ScoreUploadTask extends AsyncTask {
    /**
     * Sends the score off the main thread. Neither the response nor errors are reported back.
     */
    final ScoreReporter owner;

    @Override
    protected Object doInBackground(Object[] objects) {
        return upload((ScoreSubmission[]) objects);
    }

    /**
     * Expects exactly one submission; otherwise nothing is sent. The difficulty goes out as 0, 1
     * or 2.
     */
    protected Void upload(ScoreSubmission... params) {
        if (params.length != 1)
            return null;
        ScoreSubmission submit = params[0];
        String sType = "0";
        switch (submit.difficulty) {
            case kEasy:
                sType = "0";
                break;
            case kMedium:
                sType = "1";
                break;
            case kExpert:
                sType = "2";
                break;
        }
        // replace ':' and encode the pseudo, limited to 127 chars
        String pseudo = submit.pseudo.replace(':', '_');
        String sPseudo = Uri.encode(pseudo);
        // The 127 limit counts encoded characters, where one input character may take several,
        // so whole characters are dropped from the end until the encoded form fits.
        while (sPseudo.length() > 127) {
            pseudo = pseudo.substring(0, pseudo.offsetByCodePoints(pseudo.length(), -1));
            sPseudo = Uri.encode(pseudo);
        }
        HttpClient client = new DefaultHttpClient();
        // build a URI of params.
        HttpGet get = new HttpGet("http://www.scores.example/submitscoreglobal.php?score=" +
                submit.score + "&pseudo=" + sPseudo + "&type=" + sType + "&source=1");
        // Failures are only printed, with no retry.
        try {
            client.execute(get);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    ScoreUploadTask(final ScoreReporter scoreReporter) {
        this.owner = scoreReporter;
    }
}

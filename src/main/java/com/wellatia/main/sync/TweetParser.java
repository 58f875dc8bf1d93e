/*
 * Maps tweet JSON objects to new CDTweet rows for EntityParser's sync flow, keyed by "id". There
 * are no files to download. The "tweet" field holds a second JSON document, and the text, the
 * user's screen name and the creation time are read from it.
 */
package com.wellatia.main.sync;

import android.util.Log;

import com.wellatia.main.CDTweetDao;
import com.wellatia.main.CDTweet;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TweetParser extends EntityParser<CDTweetDao, CDTweet> {

    @Override
    protected String idFieldName() {
        return "id";
    }

    @Override
    protected CDTweetDao createDao() {
        return DaoHolder.daoSession.getCDTweetDao();
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) {
        return null;
    }

    @Override
    protected CDTweet parseEntity(JSONObject object, CDTweet dObject) throws JSONException {
        CDTweet tweet = new CDTweet();

        // The id is read as an int and widened to long, so it must fit in an int, while
        // EntityParser's lookup reads the same key with optLong.
        tweet.setId((long) object.getInt("id"));
        tweet.setInstanceId(object.getInt("instanceid"));
        tweet.setTweet(object.getString("tweet"));
        tweet.setTimestampCreated(object.getInt("timestamp_created"));
        tweet.setTimestampUpdated(object.getInt("timestamp_updated"));
        // The raw tweet text is parsed again as JSON. Text that is not valid JSON, or that lacks
        // "text", "user.screen_name" or "created_at", throws JSONException, and processArray then
        // skips the item after the raw tweet has been read.
        JSONObject tweetJson = new JSONObject(tweet.getTweet());
        tweet.setText(tweetJson.getString("text"));
        tweet.setUsername(tweetJson.getJSONObject("user").getString("screen_name"));
        tweet.setCreatedAt(tweetJson.getString("created_at"));

        // Logs each parsed tweet's text at info level, once per inserted or updated item.
        Log.i("TweetParser", tweet.getText());

        return tweet;
    }
}

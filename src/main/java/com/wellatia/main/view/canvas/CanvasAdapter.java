/*
 * Binds a list of Canvas2 records to list rows, one inflated segment_canvas_grid cell per item,
 * and turns taps on a row into actions. getView fills each row from the record at its position and
 * looks up the poster's Profile in the local greenDAO session. It then wires three click handlers:
 * the image opens CanvasViewActivity, the like button flips the liked state locally and posts to
 * the like endpoint, and the share button opens ActionCanvasActivity. The adapter keeps the list
 * it was built with, and replaceItems refills that same list in place. Binding a row also marks
 * its canvas as read and writes it back to the database.
 */
package com.wellatia.main.view.canvas;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.wellatia.main.CDProfileDao;
import com.wellatia.main.Canvas2;
import com.wellatia.main.Profile;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.shared.view.IconImageView;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;

public class CanvasAdapter extends ArrayAdapter {
    private Activity activity;
    private ArrayList<Canvas2> canvases;
    /**
     * Holds the record bound most recently by getView and is overwritten on every bind, so the
     * click handlers re-read canvases.get(position) instead of relying on it.
     */
    private Canvas2 selectedCanvas;


    /**
     * Keeps objects itself as the backing list, so the caller and this adapter see the same
     * changes; the resource id only reaches ArrayAdapter, because getView inflates its own layout.
     */
    public CanvasAdapter(Activity activity, int resource, ArrayList<Canvas2> objects) {
        super(activity, resource, objects);
        this.activity = activity;
        canvases = objects;
    }

    public Canvas2 getCanvas(int position) {
        return this.canvases.get(position);
    }

    /**
     * Clears the backing list before copying, so newData must be a different list; passing the
     * same list would empty it before addAll reads it.
     */
    public void replaceItems(ArrayList<Canvas2> newData) {
        canvases.clear();
        canvases.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return canvases.size();
    }

    @Override
    public Object getItem(int position) {
        return getCanvas(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the record's database id, the same value that the like request sends as objectid.
        return canvases.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        selectedCanvas = canvases.get(position);

        ViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        // Re-use (recycle) cell if available
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.segment_canvas_grid, null);

            holder = new ViewHolder();

            holder.image = (ImageView)convertView.findViewById(R.id.image_canvas);
            holder.likeButton = (Button)convertView.findViewById(R.id.button_like);
            holder.likesNumber = (CTextView)convertView.findViewById(R.id.likes_number);
            holder.time = (CTextView)convertView.findViewById(R.id.canvas_time);
            holder.poster = (CTextView)convertView.findViewById(R.id.canvas_poster);
            holder.message = (CTextView)convertView.findViewById(R.id.canvas_message);
            holder.shareButton = (Button)convertView.findViewById(R.id.button_share);
            holder.newCanvasImage = (ImageView)convertView.findViewById(R.id.new_canvas_img);
            holder.profilePic = (ImageView)convertView.findViewById(R.id.canvas_profile_pic);

            // Storing the holder as the tag lets a recycled convertView skip the findViewById
            // lookups in the else branch.
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder)convertView.getTag();
        }

        //hide ui elements that are not in use
        holder.poster.setVisibility(View.GONE);
        // Reset first, because a recycled row may still show the previous canvas's poster and
        // picture.
        holder.profilePic.setVisibility(View.GONE);
        holder.profilePic.setImageDrawable(null);

        //show poster and profile pic if applicable
        if (selectedCanvas.getUserId()!= 0) {
            Profile profile;
            try {
                QueryBuilder<Profile> qb = DaoHolder.daoSession.getCDProfileDao().queryBuilder();
                qb.where(CDProfileDao.Properties.UserId.eq(selectedCanvas.getUserId()));
                // get(0) throws when no profile matches the user id, and the catch turns that into
                // null, so the poster and picture stay hidden; a user id of 0 skips the lookup
                // entirely.
                profile = qb.list().get(0);
            }catch (Exception e) {
                profile = null;
                e.printStackTrace();
            }
            if (profile != null){
                holder.poster.setVisibility(View.VISIBLE);
                holder.poster.setText(profile.getName());
                holder.profilePic.setVisibility(View.VISIBLE);
                ImageUtil.loadProfileImage(profile.getUserId(), holder.profilePic);
            }
        }

        //show canvas image
        ImageUtil.displayBannerImage(selectedCanvas.getFilename(), holder.image);

        //insert canvas time uploaded and canvas message
        holder.time.setText(CommonUtils.timeAgo(selectedCanvas.getTimestampCreated()).toUpperCase(Locale.getDefault()));

        // An empty message, or the literal NOMESSAGE in any letter case, sets empty text so that a
        // recycled row shows nothing from its previous item.
        if (selectedCanvas.getMessage().isEmpty() || selectedCanvas.getMessage().equalsIgnoreCase("NOMESSAGE"))
            holder.message.setText("");
        else
            holder.message.setText(selectedCanvas.getMessage());

        // The like count serves as both the plural selector and the format argument: with 1 like
        // the singular form is chosen, and with 3 likes the other form shows 3.
        holder.likesNumber.setText(activity.getResources().getQuantityString(R.plurals.canvas_like_number, selectedCanvas.getLikes(), selectedCanvas.getLikes()));

        //open canvas when image is clicked
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read from position, because selectedCanvas may by now hold whichever row was
                // bound last.
                selectedCanvas = canvases.get(position);
                Intent i = new Intent(activity, CanvasViewActivity.class);
                i.putExtra("id", selectedCanvas.getCanvasId().toString());
                i.putExtra("roomid",""+selectedCanvas.getRoomId());
                activity.startActivity(i);
            }
        });

        //like canvas when like button is clicked
        holder.likeButton = (Button)convertView.findViewById(R.id.button_like);

        // Liked is stored as an int where 1 means liked; any other value draws the grey unliked
        // style.
        if(selectedCanvas.getLiked() == 1) {
            ColorHelper.applyUserButton(holder.likeButton,R.drawable.custom_button_lessrounded_green);
            holder.likeButton.setText(activity.getString(R.string.canvas_button_liked));
        } else {
            holder.likeButton.setBackgroundResource(R.drawable.button_discussion_comment);
            holder.likeButton.setText(activity.getString(R.string.canvas_button_like));
            holder.likeButton.setTextColor(Color.parseColor("#777777"));
        }

        holder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedCanvas = canvases.get(position);

                // The button, the liked flag and the count change locally before any request is
                // made; for example, a canvas with 4 likes shows 5 as soon as it is liked and 4
                // again once it is unliked.
                if (selectedCanvas.getLiked() == 1) {

                    ((Button)view).setBackgroundResource(R.drawable.button_discussion_comment);
                    ((Button)view).setText(activity.getString(R.string.canvas_button_like));
                    ((Button)view).setTextColor(Color.parseColor("#777777"));
                    selectedCanvas = canvases.get(position);
                    selectedCanvas.setLiked(0);
                    selectedCanvas = canvases.get(position);
                    selectedCanvas.setLikes(selectedCanvas.getLikes() - 1);
                    // Finds the count view two parents above the button, so this lookup depends on
                    // how deeply the button is nested in segment_canvas_grid.
                    CTextView likes = (CTextView) ((ViewGroup)view.getParent().getParent()).findViewById(R.id.likes_number);
                    likes.setText(activity.getResources().getQuantityString(R.plurals.canvas_like_number, selectedCanvas.getLikes(), selectedCanvas.getLikes()));

                } else {

                    ColorHelper.applyUserButton(view, R.drawable.custom_button_lessrounded_green);
                    ((Button)view).setText(activity.getString(R.string.canvas_button_liked));
                    selectedCanvas = canvases.get(position);
                    selectedCanvas.setLiked(1);
                    selectedCanvas.setLikes(selectedCanvas.getLikes() + 1);
                    CTextView likes = (CTextView) ((ViewGroup)view.getParent().getParent()).findViewById(R.id.likes_number);
                    likes.setText(activity.getResources().getQuantityString(R.plurals.canvas_like_number, selectedCanvas.getLikes(), selectedCanvas.getLikes()));
                }

                try {
                    // The same request goes out for both like and unlike, carrying the canvas id,
                    // the type canvas and the current API key; the response body is ignored, and
                    // errors are only logged.
                    RestCall.post().setUrl(ApiEndpoints.likeUrl).asObject()
                            .addParam("objectid", selectedCanvas.getId())
                            .addParam("type","canvas")
                            .addParam("apikey", AppState.apiKey)
                            .setResponseListener(new RestCall.RestResponseListener() {
                                @Override
                                public void onResponse(Object o) {

                                }
                            })
                            .setErrorListener(new RestCall.RestErrorListener() {
                                @Override
                                public void onErrorResponse(Exception e, String id) {
                                    Log.d("Like Error", String.valueOf(e.getMessage()));
                                }
                            })
                            .send();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        IconImageView icon = (IconImageView) convertView.findViewById(R.id.imageView2);
        icon.setImageResource(R.drawable.button_discussion_thumbsup);

        //share canvas when share button is clicked
        holder.shareButton.setVisibility(View.VISIBLE);
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent actionIntent = new Intent(activity, ActionCanvasActivity.class);
                // Sends getCanvasId, whereas getItemId and the like request use getId.
                actionIntent.putExtra("canvasid", canvases.get(position).getCanvasId());
                activity.startActivity(actionIntent);
            }
        });

        // A canvas bound with userRead 0 shows the new marker; it is then set to 1 and saved, so
        // the next bind of the same record hides the marker.
        if (selectedCanvas.getUserRead() == 0) {
            convertView.findViewById(R.id.new_canvas_img).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.new_canvas_img).setVisibility(View.INVISIBLE);
        }
        selectedCanvas.setUserRead(1);
        DaoHolder.daoSession.update(selectedCanvas);

        return convertView;
    }

    /**
     * Caches the child views of a row; one holder is created per inflated row and reused through
     * the view tag.
     */
    public static class ViewHolder {
        ImageView image;
        Button likeButton;
        CTextView likesNumber;
        CTextView time;
        CTextView poster;
        CTextView message;
        Button shareButton;
        ImageView newCanvasImage;
        ImageView profilePic;
    }
}

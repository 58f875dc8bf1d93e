/*
 * Shows the user's own QR code, a profile summary and the items they have scanned at the current
 * event. onCreateView fills the profile from the local store, draws AppState.qrCode into a bitmap
 * on a background thread and wires the scan button. onResume posts the bookmark request and
 * redraws the scanned list from local bookmarks, then again once the server's bookmarks have been
 * parsed. ScannedAdapter lists bookmarks with a scan timestamp for AppState.eventId and resolves
 * each one to a profile or check-in row for display. The rootView and adapter fields are shared by
 * these callbacks.
 */
package com.wellatia.main.view.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.wellatia.main.Bookmark;
import com.wellatia.main.CDBookmarkDao;
import com.wellatia.main.CDCheckinDao;
import com.wellatia.main.CDModuleDao;
import com.wellatia.main.CDProfileDao;
import com.wellatia.main.Checkin;
import com.wellatia.main.Module;
import com.wellatia.main.Profile;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.config.ModuleRegistry;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.IntentRouter;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.sync.BookmarkMapper;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeFragment extends TitledFragment {

  /**
   * Kept from onCreateView so the bookmark callback in loadBookmarks can redraw the same view
   * after the request completes.
   */
  View           rootView;
  /**
   * Created by the first refreshScanned call and reused afterwards, so later refreshes only re-run
   * its query.
   */
  ScannedAdapter adapter;

  /**
   * The arguments bundle is empty; everything shown comes from AppState and the local store.
   */
  public static QrCodeFragment newInstance() {
    Bundle b = new Bundle();
    QrCodeFragment fragment = new QrCodeFragment();
    fragment.setArguments(b);
    return fragment;
  }

  /**
   * Looks up the profile row by AppState.userId and AppState.eventId. Without a row the whole
   * profile wrapper is hidden, not just its fields.
   */
  private void bindProfile(final View rootView) {

    Profile profile = DaoHolder.daoSession
        .getCDProfileDao()
        .queryBuilder()
        .where(CDProfileDao.Properties.UserId.eq(AppState.userId),
            CDProfileDao.Properties.InstanceId.eq(AppState.eventId)).limit(1).unique();

    if (profile != null) {
      ((TextView) rootView.findViewById(R.id.text_qrcode_name)).setText(profile.getName());
      ((TextView) rootView.findViewById(R.id.text_qrcode_email)).setText(profile.getTitle());
      // An empty thumbnail or "default.png" removes the image view instead of loading a picture by
      // user id. getThumbnail must return non-null, since isEmpty is called on it.
      if (!profile.getThumbnail().isEmpty() && !"default.png".equals(profile.getThumbnail())) {
        ImageUtil.loadProfileImage(profile.getUserId(),
            (ImageView) rootView.findViewById(R.id.image_qrcode_profile));
      } else {
        rootView.findViewById(R.id.image_qrcode_profile).setVisibility(View.GONE);
      }
    } else {
      rootView.findViewById(R.id.layout_qrcode_profile_wrapper).setVisibility(View.GONE);
    }

  }

  private void loadBookmarks() {

    // Posts the API key to the bookmarks endpoint. A JSONException from building or sending the
    // request is only logged, and so are errors passed to the error listener.
    try {
      RestCall.post()
          .setUrl(ApiEndpoints.BOOKMARKS)
          .asObject()
          .addParam("apikey", AppState.apiKey)
          .setResponseListener(new RestCall.RestResponseListener() {
            @Override
            public void onResponse(final Object response) {

              // BookmarkMapper.parseArray runs on a pool thread, so the main thread is not blocked
              // while the array is handled. onPostExecute then runs on the main thread, where
              // views may be touched.
              new android.os.AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                  // A missing or empty "bookmarks" array skips parsing, but the list is still
                  // redrawn from what is stored locally.
                  if (((JSONObject) response).optJSONArray("bookmarks") != null
                      && ((JSONObject) response).optJSONArray("bookmarks").length() > 0) {
                    new BookmarkMapper().parseArray(((JSONObject) response).optJSONArray("bookmarks"));
                  }
                  return null;
                }

                protected void onPostExecute(Void aVoid) {

                  // Redraws through the rootView field, which onCreateView set before onResume
                  // started this request.
                  if (adapter != null) {
                    refreshScanned(rootView);
                  } else {
                    refreshScanned(rootView);
                  }
                }
              }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
          })
          .setErrorListener(new RestCall.RestErrorListener() {
            @Override
            public void onErrorResponse(final Exception error, final String errorBody) {
              error.printStackTrace();
            }
          })
          .send();

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Encodes on a pool thread and copies the matrix cell by cell into a bitmap. A true cell at (10,
   * 20) becomes a black pixel at (10, 20), and a false cell becomes white.
   */
  private void showQrCode(final View rootView) {

    final com.google.zxing.qrcode.QRCodeWriter writer = new com.google.zxing.qrcode.QRCodeWriter();

    new AsyncTask<Void, Void, Bitmap>() {
      @Override
      protected Bitmap doInBackground(Void... params) {
        try {
          com.google.zxing.common.BitMatrix matrix = writer.encode(AppState.qrCode,
              com.google.zxing.BarcodeFormat.QR_CODE, 512, 512);

          // The size is read from the matrix, not taken from the requested 512, so the bitmap
          // matches whatever dimensions the writer returns.
          int WIDTH = matrix.getWidth();
          int HEIGHT = matrix.getHeight();

          // RGB_565 holds pure black and white at two bytes per pixel instead of four.
          Bitmap bmp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.RGB_565);
          for (int x = 0; x < WIDTH; x++) {
            for (int y = 0; y < HEIGHT; y++) {
              bmp.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
          }
          return bmp;
        } catch (WriterException e) {
          // On an encoding failure the task yields null, and onPostExecute leaves the image view
          // as it was.
          e.printStackTrace();
          return null;
        }
      }

      protected void onPostExecute(Bitmap bmp) {

        if (bmp != null) {
          // The image view is made visible only once a bitmap exists.
          rootView.findViewById(R.id.image_qrcode).setVisibility(View.VISIBLE);
          (((ImageView) rootView.findViewById(R.id.image_qrcode)))
              .setImageBitmap(bmp);
        }

        super.onPostExecute(bmp);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

  }

  /**
   * Creates the adapter on the first call and otherwise re-runs its bookmark query. It then shows
   * the count and switches between the list and the empty-state text. With zero items the list is
   * hidden and the no-scan text is shown.
   */
  private void refreshScanned(final View rootView) {

    if (adapter == null) {
      adapter = new ScannedAdapter();
    } else {
      adapter.reload();
    }

    ((TextView) rootView.findViewById(R.id.text_qrcode_scanno))
        .setText(String.valueOf(adapter.getItemCount()));

    if (adapter.getItemCount() == 0) {
      rootView.findViewById(R.id.list_qrcode_scanned).setVisibility(View.GONE);
      rootView.findViewById(R.id.text_qrcode_noscan).setVisibility(View.VISIBLE);
    } else {

      // The adapter and a new LinearLayoutManager are attached on every non-empty refresh, not
      // only the first.
      rootView.findViewById(R.id.list_qrcode_scanned).setVisibility(View.VISIBLE);
      rootView.findViewById(R.id.text_qrcode_noscan).setVisibility(View.GONE);

      ((RecyclerView) rootView.findViewById(R.id.list_qrcode_scanned)).setAdapter(adapter);
      ((RecyclerView) rootView.findViewById(R.id.list_qrcode_scanned)).setLayoutManager(new
          LinearLayoutManager(getActivity()));
    }
  }

  /**
   * Each tap opens ScanActivity. Returning from it resumes this fragment, and onResume refreshes
   * the scanned list.
   */
  private void bindScanButton(final View rootView) {
    rootView.findViewById(R.id.button_qrcode_scan).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(new Intent(getActivity(), ScanActivity.class));
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Inflated with a null parent, so no container layout params are applied to the root.
    rootView = inflater.inflate(R.layout.fragment_qrcode, null);

    bindProfile(rootView);

    // Runs asynchronously; the QR image appears once background encoding finishes.
    showQrCode(rootView);

    bindScanButton(rootView);

    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();

    // loadBookmarks is asynchronous. refreshScanned shows local data at once, and onPostExecute
    // redraws once the server data is stored.
    loadBookmarks();
    refreshScanned(rootView);
  }

  /**
   * Adapter over bookmarks scanned at the current event. Row views are recycled, so
   * onBindViewHolder resets the timestamp, label, icon background, padding and click listener
   * before a type-specific binder customises the row.
   */
  private class ScannedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * reload replaces this list with a new query result.
     */
    List<Bookmark> items = new ArrayList<>();

    public ScannedAdapter() {

      reload();
    }

    /**
     * Looks up the registered module for the check-in's type and uses its big icon, or 0 when no
     * module matches.
     */
    private int iconFor(Checkin c) {
      ModuleRegistry.ModuleInfo mc = ModuleRegistry.findModule(c.getType());
      return mc != null ? mc.bigIconRes : 0;
    }

    /**
     * Looks up the profile of the bookmarked user within the current event. The user icon and
     * label are set in every case, but the name and photo only when a local profile row exists.
     */
    private void bindProfileItem(ScannedViewHolder vh, Bookmark bookmark) {

      Profile profile = DaoHolder.daoSession.getCDProfileDao().queryBuilder().
          where(CDProfileDao.Properties.InstanceId.eq(AppState.eventId),
              CDProfileDao.Properties.UserId.eq(bookmark.getUserId())).limit(1).unique();

      vh.iconView.setImageResource(R.drawable.bigicon_user);
      vh.iconNameText.setText(getActivity().getString(R.string.qrcode_icontext_user));

      if (profile != null) {
        vh.nameText.setText(profile.getName());
        vh.profileView.setVisibility(View.VISIBLE);
        ImageUtil.loadProfileImage(profile.getUserId(), vh.profileView);
      }
    }

    /**
     * Resolves the bookmark's check-in id within the current event. Announcements get their own
     * label and zero icon padding, overriding the defaults. The title, module icon, hidden photo
     * and a click that opens the linked intent are set only when the check-in row is found.
     */
    private void bindCheckinItem(ScannedViewHolder vh, final Bookmark bookmark) {

      final Checkin c = DaoHolder.daoSession.getCDCheckinDao().queryBuilder().
          where(CDCheckinDao.Properties.InstanceId.eq(AppState.eventId),
              CDCheckinDao.Properties.CheckinId.eq(bookmark.getCheckinId())).limit(1).unique();

      if ("announcement".equals(bookmark.getType())) {
        vh.iconNameText.setText(getActivity().getString(R.string.qrcode_icontext_message));
        vh.iconView.setPadding(0,0,0,0);
      }

      if (c != null) {
        vh.nameText.setText(c.getTitle());
        vh.iconView.setImageResource(iconFor(c));
        vh.profileView.setVisibility(View.GONE);
        vh.rootView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // A null intent leaves the tap without effect.
            Intent intent = IntentRouter.intentForLink(c);
            if (intent != null) {
              startActivity(intent);
            }
          }
        });
      }
    }

    /**
     * Lists only bookmarks for AppState.eventId whose TimestampScanned is above 0; a zero or
     * negative timestamp excludes the entry. notifyDataSetChanged redraws any attached list.
     */
    public void reload() {

      items = DaoHolder.daoSession.getCDBookmarkDao().queryBuilder().
          where(CDBookmarkDao.Properties.InstanceId.eq(AppState.eventId),
              CDBookmarkDao.Properties.TimestampScanned.gt(0)).list();

      notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    @Override
    public long getItemId(int position) {
      return items.get(position).getId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ScannedViewHolder vh = (ScannedViewHolder) holder;
      final Bookmark bookmark = items.get(position);

      if (bookmark != null) {
        // The pattern gives the hour without a leading zero, a dot and the minutes, the AM/PM
        // marker, then day, month and two-digit year.
        String timestamp = CommonUtils.formatTimestamp(bookmark.getTimestampScanned(), "h.mmaa, dd/MM/yy");
        vh.timestampText.setText("Scanned " + timestamp);

        vh.iconNameText.setText(bookmark.getType());

        ColorHelper.applyBrandBackground(vh.iconView, R.drawable.custom_white_circle);

        // 8 dp converted to pixels for the current display density.
        int p = CommonUtils.dpToPx(8);
        vh.iconView.setPadding(p,p,p,p);
        // Cleared so a recycled row does not keep the click handler of a previous check-in;
        // bindCheckinItem sets a new one when its row is found.
        vh.rootView.setOnClickListener(null);

        // A "profile" type is checked first. Otherwise a nonzero check-in id picks the check-in
        // binder, and any other bookmark keeps only the defaults set above.
        if ("profile".equals(bookmark.getType())) {
          bindProfileItem(vh, bookmark);
        }
        else if (bookmark.getCheckinId() != 0) {
          bindCheckinItem(vh, bookmark);
        }
      }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflated against the parent without attaching, so RecyclerView adds the view itself with
      // the parent's layout params.
      View view = LayoutInflater.from(getActivity()).inflate(R.layout.segment_qrcode_scanned,
          parent, false);
      ScannedViewHolder viewHolder = new ScannedViewHolder(view);
      return viewHolder;
    }

    /**
     * Caches the row's child views once per inflated row, so binding does no repeated lookups.
     */
    private class ScannedViewHolder extends RecyclerView.ViewHolder {

      View      rootView;
      ImageView iconView;
      ImageView profileView;
      TextView  iconNameText;
      TextView  nameText;
      TextView  timestampText;

      public ScannedViewHolder(View itemView) {
        super(itemView);

        rootView = itemView;
        iconView = (ImageView) itemView.findViewById(R.id.image_scanned_bigicon);
        profileView = (ImageView) itemView.findViewById(R.id.image_scanned_profile);
        iconNameText = (TextView) itemView.findViewById(R.id.text_scanned_iconname);
        nameText = (TextView) itemView.findViewById(R.id.text_scanned_name);
        timestampText = (TextView) itemView.findViewById(R.id.text_scanned_timestamp);
      }
    }

  }

  /**
   * The title comes from the check-in module of instance AppState.linkedInstanceId when that is nonzero,
   * otherwise of AppState.eventId. It is empty when that module is missing.
   */
  @Override
  protected String setTitle() {

    Module checkInModule = DaoHolder.daoSession.getCDModuleDao().queryBuilder().where(
        CDModuleDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ?
            AppState.eventId : AppState.linkedInstanceId),
        CDModuleDao.Properties.SettingName.eq("ipad_module_checkin")).
        limit(1).unique();

    if (checkInModule == null) {
      return "";
    } else {
      return checkInModule.getModuleName();
    }
  }
}

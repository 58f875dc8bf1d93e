/*
 * Wires a row of PDF toolbar icons to a MuPDF reader view so a user can page through, open full
 * screen, email, annotate or share a content item. Icons come either from a list view holder or
 * from a container layout, and setup() must run before any navigation because it assigns the page
 * label and total page count. Page moves keep a zero-based index in pageNumber while the label and
 * the saved preference use one-based page numbers. Each page change is persisted under a key built
 * from the file name, and retrieveDisplayedPageNumber reads it back.
 */
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatia.main.ContentItem;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CDialog;
import com.wellatia.main.view.agenda.AddAnnotationActivity;
import com.wellatia.main.view.agenda.AgendaContentAdapter;
import com.wellatia.shared.misc.HttpCallback;
import com.wellatia.v5.iwf2017.R;

import java.io.File;

import org.json.JSONException;

public class PDFHandler implements HttpCallback {

	/**
	 * Queried in setup() for the page count; the other methods only use the view.
	 */
	private MuPDFCore core;
	ContentItem mContent;
	Context context;
	MuPDFReaderView mDocView;
	AgendaContentAdapter.GenericViewHolder holder;
	/**
	 * Despite the name and the starting value, this holds the zero-based index once setup() or
	 * setDisplayedPageNumber has run.
	 */
	int pageNumber = 1;
	int totalPages = 0;
	LinearLayout container;
	String path;
	String url;
	private static final String PDF_PAGE_NUMBER_PREFIX = "PdfHandler_PageNumber_";
	/**
	 * Page label such as "3 of 10"; assigned only in setup(), so it is null until then.
	 */
	TextView mtext;
	File file;
	public static int Loops = 0;

	long contentID;

	public PDFHandler(LinearLayout container, Context context, MuPDFCore core, MuPDFReaderView mDocView,
			String path, ContentItem content) {
		this.container = container;
		this.context = context;
		this.core = core;
		this.mDocView = mDocView;
		this.path = path;
		this.mContent = content;
		this.contentID = content.getId();
	}

	public PDFHandler(AgendaContentAdapter.GenericViewHolder holder,
					  Context context,
					  MuPDFCore core,
					  MuPDFReaderView mDocView,
					  String path,
					  ContentItem content) {
		this.holder = holder;
		this.context = context;
		this.core = core;
		this.mDocView = mDocView;
		this.path = path;
		this.mContent = content;
		this.contentID = content.getId();
	}

	/**
	 * The extra "page" is the one-based displayed page minus one, so the activity gets a
	 * zero-based index. The content id is narrowed to int.
	 */
	public void annotation() {
		int page = getCurrentDisplayedPageNumber();
		Intent addAnnotation = new Intent(context, AddAnnotationActivity.class);
		addAnnotation.putExtra("x", 0);
		addAnnotation.putExtra("y", 0);
		addAnnotation.putExtra("page", page -1);
		addAnnotation.putExtra("contentid", (int) contentID);
		context.startActivity(addAnnotation);
	}

	public void disableScrolling(){
		mDocView.setTapDisabled(true);
	}

	public void enableScrolling(){
		mDocView.setTapDisabled(false);
	}

	/**
	 * Rewinds the reader to page one, then shows a dialog that collects an address and posts an
	 * email request for this content.
	 */
	private void email() {
		//go back to the first page
		mDocView.smartMoveBackwardsToBegin(pageNumber + 1);
		//update page index
		setDisplayedPageNumber( 1 );
		final CDialog emailPdf = new CDialog((Activity)context);
		emailPdf.setTitle("EMAIL ME");
		Bitmap img = CommonUtils.loadBitmap("PopIcon_Email");
		if(img != null)
			emailPdf.setLogo(img);
		else
			emailPdf.setLogo(R.drawable.popicon_email);

		// Inflated with the application context rather than the activity context held by this
		// handler.
		View content = View.inflate(AppState.appContext,
                R.layout.segment_email_pdf, null);
		content.findViewById(R.id.email_pdf_close_btn).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						emailPdf.dismiss();
					}
				});
		final EditText emailET = (EditText) content.findViewById(R.id.email_pdf);

		emailPdf.setContent(content);
		emailPdf.show();
		final CheckBox checkBox = (CheckBox) content.findViewById(R.id.checkBox_email_pdf); //checkBox id

		//remember the email address
		SharedPreferences prefs = context.getSharedPreferences("rememberedEmail", Context.MODE_PRIVATE);
		// A missing key gives null, which leaves the box unchecked and the field empty.
		String userEmailText = prefs.getString("email", null);

		// If a remembered email exists
		if( userEmailText != null) {
			// pre-populate the email text with users email
			// and check checkbox
			emailET.setText(userEmailText);
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}

		View okBtn = content.findViewById(R.id.email_pdf_ok_btn);
		ColorHelper.applyBrandBackground(okBtn, R.drawable.custom_button_lessrounded_green);
		okBtn.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						String username = emailET.getText().toString();

						//We will write to prefs the email.
						SharedPreferences.Editor editor = context.getSharedPreferences("rememberedEmail", Context.MODE_PRIVATE).edit();

						//If checkbox is checked
						if (checkBox.isChecked()) {

							//We put the email in the sharedpreferences now.
							editor.putString("email", username);
							editor.commit();

						} else {

							//Clear the SharedPreferences
							editor.clear();
							editor.commit();
						}

						// An empty address leaves the dialog open and sends no request; the toast
						// is shown before the server answers.
						if (!username.equals("")) {
							String msg = CommonUtils.getBrandSetting("email_success_body");
							if (msg.isEmpty())
								msg = "Email request has been sent to the server";

							CommonUtils.showShortToast(msg);
							emailPdf.dismiss();
							// The server's reply and errors are only logged, so the user sees the
							// same success message either way.
							try {
								RestCall postPdf = RestCall.post();
								postPdf.setUrl(ApiEndpoints.emailContentUrl).addParam("email", username)
										.addParam("contentid", contentID)
										.addParam("apikey", AppState.apiKey)
										.setResponseListener(new RestCall.RestResponseListener() {

											public void onResponse(Object response) {
												Log.d("PDFHandler", "Message Post Successful!");
											}
										})
										.setErrorListener(new RestCall.RestErrorListener() {
											@Override
											public void onErrorResponse(Exception error, String errorText) {
												Log.d("PDFHandler", "Message cannot sent!");
											}

										}).send();
							} catch (JSONException jsone) {
								jsone.printStackTrace();
							}

						}
					}
				});
	}

	@Override
	public void failure(String message) {

	}

	/**
	 * Hands the document path and the current zero-based index to the full-screen viewer activity.
	 */
	public void fullScreen() {
		Uri uri = Uri.parse(path);
		Intent preview = new Intent(context,MuPDFActivity.class);
		preview.setAction(Intent.ACTION_VIEW);
		preview.setData(uri);
		preview.putExtra("pageNumber", pageNumber);
		preview.putExtra("contentId",contentID);

		context.startActivity(preview);
	}


	/**
	 * Converts the view's zero-based index to a one-based page number.
	 */
	public int getCurrentDisplayedPageNumber() {
		return this.mDocView.getDisplayedViewIndex() + 1;
	}

	public long getTotalPages() {
		return this.totalPages;
	}

	/**
	 * Returns 1 when nothing has been saved for that file name.
	 */
	public static int retrieveDisplayedPageNumber(String pdfFilename) {
		SharedPreferences saveData = CommonUtils.getPrefs();
		return saveData.getInt(PDF_PAGE_NUMBER_PREFIX + pdfFilename, 1);
	}

	/**
	 * Clamps to 1 through totalPages before moving, so an out-of-range request lands on the first
	 * or last page.
	 */
	public void goToDisplayedPageNumber(int pageNumber) {
		if (pageNumber < 1)
			pageNumber = 1;
		else if (pageNumber > this.totalPages)
			pageNumber = this.totalPages;

		this.mDocView.setDisplayedViewIndex(pageNumber - 1);
		this.setDisplayedPageNumber(pageNumber);
	}

	/**
	 * Keys by the last path segment only, for example "/sdcard/docs/a.pdf" becomes
	 * "PdfHandler_PageNumber_a.pdf", so two files with the same name in different folders share
	 * one saved page.
	 */
	private void saveDisplayedPageNumber(int pageNumber) {
		int index = this.path.lastIndexOf('/');
		String pdfFilename = index == -1 ? this.path : this.path.substring(index + 1);
		saveDisplayedPageNumber(pdfFilename, pageNumber);
	}

	public static void saveDisplayedPageNumber(String pdfFilename, int pageNumber) {
		SharedPreferences saveData = CommonUtils.getPrefs();
		SharedPreferences.Editor edit = saveData.edit();
		edit.putInt(PDF_PAGE_NUMBER_PREFIX + pdfFilename, pageNumber);
		edit.commit();
	}

	/**
	 * Takes a one-based page, clamps it, updates the label, stores the zero-based index and
	 * persists the one-based value.
	 */
	private void setDisplayedPageNumber(int pageNumber){
		if (pageNumber < 1)
			pageNumber = 1;
		else if (pageNumber > this.totalPages)
			pageNumber = this.totalPages;

		this.mtext.setText(pageNumber +" of " + this.totalPages);
		this.pageNumber = pageNumber - 1;

		saveDisplayedPageNumber(pageNumber);
	}

	/**
	 * pageNumber is zero-based, so the first +1 makes it one-based and the second moves to the
	 * next page. For example, index 2 (page 3) gives 4, and the field becomes 3. At the last page
	 * the clamp keeps the label unchanged.
	 */
	public void nextPage() {
		mDocView.smartMoveForwards();
		setDisplayedPageNumber(pageNumber + 1 + 1);
	}

	public void prevPage() {
		mDocView.smartMoveBackwards();
		// With pageNumber zero-based, +1-1 is the one-based previous page. For example, index 2
		// gives page 2, stored as index 1. On the first page the clamp keeps it at 1.
		setDisplayedPageNumber(pageNumber + 1 - 1);
	}

	public void setControllerVisibility(boolean show) {
		container.findViewById(R.id.controllerContainer).setVisibility(
				show == true ? View.VISIBLE : View.GONE);
	}

	private void share() {
		Intent sharingIntent = new Intent();
		sharingIntent.setAction(Intent.ACTION_SEND);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, mContent.getUrl());
		sharingIntent.setType("text/plain");

		context.startActivity(sharingIntent);
	}

	/**
	 * A non-null holder takes precedence, and its icons are reused under different roles, such as
	 * thumbnail for annotation and favoriteIcon for share.
	 */
	public void setup() {

		ImageView pdf_email = null;
		ImageView pdf_nextpage = null;
		ImageView pdf_prevpage = null;
		ImageView pdf_fullscreen = null;
		ImageView pdf_annotation = null;
		ImageView pdf_share = null;
		TextView txtPageNumber = null;

		if(holder != null){
			pdf_email = holder.shareIcon;
			pdf_nextpage = holder.trailingIcon;
			pdf_prevpage = holder.leadingIcon;
			pdf_fullscreen = holder.actionIcon;
			pdf_annotation = holder.thumbnail;
			pdf_share = holder.favoriteIcon;
			txtPageNumber = this.holder.titleView;
		}else {
			pdf_email = (ImageView) container.findViewById(R.id.pdf_email);
			pdf_nextpage = (ImageView) container.findViewById(R.id.pdf_nextpage);
			pdf_prevpage = (ImageView) container.findViewById(R.id.pdf_prevpage);
			pdf_fullscreen = (ImageView) container.findViewById(R.id.pdf_fullscreen);
			pdf_annotation = (ImageView) container.findViewById(R.id.pdf_annotation);
			pdf_share = (ImageView) container.findViewById(R.id.pdf_share);
			txtPageNumber = (TextView) container.findViewById(R.id.txtPageNumber);
		}

		// countPages is called before getNumPages, so the total is read after counting.
		this.core.countPages();
		this.totalPages = this.core.getNumPages();
		this.pageNumber = mDocView.getDisplayedViewIndex();

		//Previous page
		pdf_prevpage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prevPage();

			}
		});

		//Next Page
		pdf_nextpage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nextPage();

			}
		});

		// update page counter
		this.mtext = txtPageNumber;
		// The label shows index+1, so index 0 reads "1 of N".
		this.mtext.setText(pageNumber + 1 + " of " + totalPages);

		//full screen
		pdf_fullscreen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fullScreen();

			}
		});


		// Because && binds tighter than ||, the icon hides when the brand disallows email and the
		// item's flag is 0, or whenever the flag is -1. The click listener is attached even when
		// it is hidden.
		if("0".equals(CommonUtils.getBrandSetting("option_ipad_allowemailcontent"))
				&& mContent.getCanEmail() == 0 || mContent.getCanEmail() ==-1){
			pdf_email.setVisibility(View.GONE);

		}
		pdf_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				email();
			}
		});

		if("0".equals(CommonUtils.getBrandSetting("option_ipad_notetaking"))){
			pdf_annotation.setVisibility(View.GONE);

		}
		pdf_annotation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				annotation();

			}
		});
		// Same precedence as the email check: the icon hides when brand sharing is off and the
		// flag is 0, or whenever the flag is -1.
		if("0".equals(CommonUtils.getBrandSetting("option_ipad_socialmediasharing"))
				&& mContent.getCanShare() == 0 || mContent.getCanShare() ==-1){
			pdf_share.setVisibility(View.GONE);

		}
		pdf_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
	}

	@Override
	public void success(Object result) {
		int current = this.mDocView.getmCurrent();
		setDisplayedPageNumber(current);
	}

}

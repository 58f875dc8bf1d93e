/*
 * Shows a live presentation from a locally stored PDF, driven by intents whose "action" extra
 * picks a handler from a map. setupContent closes the screen unless it was launched with
 * "activate"; otherwise it inflates the layout, fills the map and binds the buttons. handleIntent
 * then sends each intent to its handler. Handlers load a deck with loadSlides, move to a page with
 * goToPage, or show and hide the question, follow and exit buttons. Room id and the follow and
 * exit flags are static fields shared by every instance. The current page and deck are saved and
 * restored when the screen is recreated.
 */
package com.wellatia.main.event.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.artifex.mupdfdemo.PDFHandler;
import com.wellatia.main.CDContentDao;
import com.wellatia.main.ContentItem;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.PdfViewFactory;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CDialog;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.view.agenda.AddAnnotationActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Shows the slides of a live presentation.
 */
public class EventSlidesActivity extends EventBaseActivity {
    /**
     * Maps an action name to its handler. It is filled once in setupContent and read for every
     * intent in handleIntent.
     */
    private Map<String, ActionHandler> actionHandlers = new HashMap<>();
    private PDFHandler pdfHandler;
    private CTextView pageNumberView;
    private View postQuestionButton;
    private View annotationButton;
    private CheckBox followCheckBox;
    private View exitButton;
    /**
     * Page count of the loaded deck, set after each load and read by the page label callback.
     */
    private long totalPages;
    private long contentId;

    /**
     * The static fields hold their values across instances and recreations of the screen for as
     * long as the process lives. A roomId of 0 means no room is known, and question posting is
     * then skipped. loadSlides and goToPage act only while followEnabled is true.
     */
    private static class SharedSlideState {
        public static long roomId;
        public static boolean followEnabled = true;
        public static boolean exitEnabled = true;
    }

    /**
     * Keys must match the intent's "action" extra exactly, including case, and each handler
     * forwards the intent to the method of the same purpose.
     */
    private void registerActions() {
        actionHandlers.put("jump", new ActionHandler() {
            @Override
            public void handle(Intent intent) {
                jumpToPage(intent);
            }
        });
        actionHandlers.put("activate", new ActionHandler() {
            @Override
            public void handle(Intent intent) {
                activateSlides(intent);
            }
        });
        actionHandlers.put("QAActivate", new ActionHandler() {
            @Override
            public void handle(Intent intent) {
                qaActivate(intent);
            }
        });
        actionHandlers.put("QADeactivate", new ActionHandler() {
            @Override
            public void handle(Intent intent) {
                qaDeactivate(intent);
            }
        });
        actionHandlers.put("FollowActivate", new ActionHandler() {
            @Override
            public void handle(Intent intent) {
                followActivate(intent);
            }
        });
        actionHandlers.put("FollowDeactivate", new ActionHandler() {
            @Override
            public void handle(Intent intent) {
                followDeactivate(intent);
            }
        });
        actionHandlers.put("ExitActivate", new ActionHandler() {
            @Override
            public void handle(Intent intent) {
                exitActivate(intent);
            }
        });
        actionHandlers.put("ExitDeactivate", new ActionHandler() {
            @Override
            public void handle(Intent intent) {
                exitDeactivate(intent);
            }
        });
        actionHandlers.put("ScrollActivate", new ActionHandler() {
            @Override
            public void handle(Intent intent) {
                scrollActivate(intent);
            }
        });
        actionHandlers.put("ScrollDeactivate", new ActionHandler() {
            @Override
            public void handle(Intent intent) {
                scrollDeactivate(intent);
            }
        });
    }

    /**
     * Does nothing when following is off or the requested id is the deck already shown, so
     * repeated jump intents for one deck only change the page. Otherwise it records the id and
     * queries the content DAO by id, using the first row. With no row, or when the PDF view or its
     * handler can't be built, it shows a toast and closes the screen.
     */
    @SuppressLint("NewApi")
    private void loadSlides(long id) {
        if (SharedSlideState.followEnabled && contentId != id) {
            contentId = id;
            List<ContentItem> content = DaoHolder.daoSession.getCDContentDao().queryBuilder()
                    .where(CDContentDao.Properties.Id.eq(contentId))
                    .list();

            if (content.isEmpty()) {
                logError("Pdf cannot be found. contentId: " + id);
                CommonUtils.showShortToast("Slides not found. Please refresh your app.");
                finish();
            } else {
                ContentItem contentItem = content.get(0);
                String pdfPath = contentItem.getFile();

                LinearLayout slidesContainer = (LinearLayout) findViewById(R.id.slidesContainer);
                // Clears the previous deck's view so the container holds only one PDF view.
                slidesContainer.removeAllViews();

                PdfViewFactory.PdfViewResult pdfResult = PdfViewFactory.create(this, pdfPath, false, new PdfViewFactory.PageChangeListener() {
                    @Override
                    public void onPageChanged(int pageNumber) {
                        // For example, page 3 of a 12-page deck shows "3 of 12". totalPages is
                        // read when the callback runs, not when it is created.
                        pageNumberView.setText(pageNumber + " of " + totalPages);
                    }
                }, contentItem);

                if (pdfResult == null) {
                    CommonUtils.showShortToast("Pdf could not be displayed. Please try again or refresh your app.");
                    finish();
                } else {
                    pdfHandler = pdfResult.handler;
                    if(pdfHandler == null) {
                        CommonUtils.showShortToast("Pdf could not be displayed. Please try again or refresh your app.");
                        finish();
                    } else {
                        View view = pdfResult.view;
                        slidesContainer.addView(view);

                        totalPages = pdfHandler.getTotalPages();
                        // Hides the PDF handler's own controls.
                        pdfHandler.setControllerVisibility(false);
                    }
                }
            }
        }
    }

    /**
     * Requires both extras. Long.valueOf throws NumberFormatException on text that isn't a number.
     * The deck is loaded before the page change, so the page applies to the new deck.
     */
    private void jumpToPage(Intent intent) {
        final String key_contentId = "contentID";
        final String key_pageNumber = "pageNum";
        if(hasRequiredExtras(intent, key_contentId, key_pageNumber)) {
            loadSlides(Long.valueOf(intent.getStringExtra(key_contentId)));
            goToPage(Long.valueOf(intent.getStringExtra(key_pageNumber)));
        }
    }

    /**
     * Called once from setupContent, after the layout is set and before any intent is handled.
     */
    private void initViews() {
        pageNumberView = (CTextView) findViewById(R.id.pageNumber);

        postQuestionButton = findViewById(R.id.btnPostQuestion);
        final Activity activity = this;
        postQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog can't be closed by back or by touching outside it, so the OK handler
                // decides when it goes away.
                final CDialog dialog = new CDialog(activity);
                dialog.setTitle("POST QUESTION");
                dialog.setLogo(R.drawable.popicon_note);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);

                dialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v2) {
                        // Only an exactly empty text is rejected; the dialog stays open after the
                        // toast.
                        if ("".equals(dialog.getUserText())) {
                            CommonUtils.showShortToast("Please enter a valid question");
                        } else {
                            // With no known room, nothing is sent and the dialog just closes. On
                            // send, it closes only on a successful response; on an error it stays
                            // open with its text, so the user can press OK again.
                            if(SharedSlideState.roomId != 0) {
                                try {
                                    RestCall.post().setUrl(ApiEndpoints.postQuestion).asObject()
                                            .addParam("roomid", SharedSlideState.roomId)
                                            .addParam("parentid", "0")
                                            .addParam("message", dialog.getUserText())
                                            .addParam("apikey", AppState.apiKey)
                                            .setResponseListener(new RestCall.RestResponseListener() {
                                                @Override
                                                public void onResponse(Object response) {
                                                    if (dialog.isShowing())
                                                        dialog.dismiss();
                                                }
                                            })
                                            .setErrorListener(new RestCall.RestErrorListener() {
                                                @Override
                                                public void onErrorResponse(Exception err, String jsonMsg) {
                                                    err.printStackTrace();
                                                    CommonUtils.showShortToast("There is a problem with your connection. Message is not sent.");
                                                }
                                            }).send();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
                dialog.show();
            }
        });

        annotationButton = findViewById(R.id.btnAnnotation);
        // When the option is off, the button keeps whatever visibility the layout gives it and
        // gets no listener.
        if (CommonUtils.isOptionEnabled("option_ipad_notetaking")) {
            annotationButton.setVisibility(View.VISIBLE);
            annotationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(AppState.appContext, AddAnnotationActivity.class);
                    intent.putExtra("x", 0);
                    intent.putExtra("y", 0);
                    // Passes the displayed page minus one, so displayed page 4 is sent as 3. The
                    // content id is narrowed to int.
                    intent.putExtra("page", pdfHandler.getCurrentDisplayedPageNumber() - 1);
                    intent.putExtra("contentid", (int)contentId);
                    startActivity(intent);
                }
            });
        }

        followCheckBox = (CheckBox) findViewById(R.id.btnFollowPresentation);
        // A new screen follows as its box shows; a recreated one gets the user's choice back when
        // the box's saved state is restored.
        SharedSlideState.followEnabled = followCheckBox.isChecked();
        // Keeps the static follow flag matching the box on every change, including changes made in
        // code.
        followCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedSlideState.followEnabled = isChecked;
            }
        });

        exitButton = findViewById(R.id.btnExitPresentation);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Does nothing when following is off or no PDF is loaded. A target one page away uses nextPage
     * or prevPage; any other target jumps directly. For example, from page 5, target 6 calls
     * nextPage, 4 calls prevPage, and 9 or 5 call goToDisplayedPageNumber.
     */
    private void goToPage(long pageNum) {
        if(SharedSlideState.followEnabled && pdfHandler != null) {
            int currPage = pdfHandler.getCurrentDisplayedPageNumber();
            if(Math.abs(currPage - (int)pageNum) == 1) {
                if(pageNum > currPage)
                    pdfHandler.nextPage();
                else
                    pdfHandler.prevPage();
            }
            else
                pdfHandler.goToDisplayedPageNumber((int) pageNum);
        }
    }

    /**
     * All four extras are required. QAActive is parsed with Boolean.valueOf, so only "true" in any
     * case counts as true, and any other text hides the button.
     */
    private void activateSlides(Intent intent) {
        final String key_contentId = "contentID";
        final String key_pageNumber = "pageNum";
        final String key_roomId = "roomid";
        final String key_qaActive = "QAActive";
        if(hasRequiredExtras(intent, key_contentId, key_pageNumber, key_roomId, key_qaActive)) {
            loadSlides(Long.valueOf(intent.getStringExtra(key_contentId)));
            goToPage(Long.valueOf(intent.getStringExtra(key_pageNumber)));

            SharedSlideState.roomId = Long.valueOf(intent.getStringExtra(key_roomId));

            if(Boolean.valueOf(intent.getStringExtra(key_qaActive)))
                postQuestionButton.setVisibility(View.VISIBLE);
            else
                postQuestionButton.setVisibility(View.GONE);

            // Runs last, so a non-empty live_roomid setting overrides the intent's room id, and
            // the post-question option sets the final visibility of the question button.
            syncLiveState();
        }
    }

    /**
     * While no page past the first is shown, it moves to the live_syncpagenum brand setting, or
     * page 1 when that is empty. For example, on page 1 with the setting "7", goToPage jumps to
     * page 7, and only if following is on. The brand options then set room id and button
     * visibility.
     */
    private void syncLiveState() {
        if (pdfHandler != null && pdfHandler.getCurrentDisplayedPageNumber() <= 1) {
            String syncPageNum = CommonUtils.getBrandSetting("live_syncpagenum");
            if (syncPageNum.isEmpty()) {
                syncPageNum = "1";
            }
            goToPage(Long.valueOf(syncPageNum));
        }

        String roomId = CommonUtils.getBrandSetting("live_roomid");
        if (!roomId.isEmpty()) {
            SharedSlideState.roomId = Long.valueOf(roomId);
        }

        if(CommonUtils.isOptionEnabled("option_live_postquestionbtn")) {
            postQuestionButton.setVisibility(View.VISIBLE);
        } else {
            postQuestionButton.setVisibility(View.GONE);
        }

        if(CommonUtils.isOptionEnabled("option_live_followbtn")) {
            followCheckBox.setVisibility(View.VISIBLE);
        } else {
            followCheckBox.setVisibility(View.GONE);
        }

        // The exit option sets both the exit button and the shared exit flag, keeping them in
        // step.
        if(CommonUtils.isOptionEnabled("option_live_exitbtn")) {
            SharedSlideState.exitEnabled = true;
            exitButton.setVisibility(View.VISIBLE);
        } else {
            SharedSlideState.exitEnabled = false;
            exitButton.setVisibility(View.GONE);
        }
    }

    /**
     * Requires roomid, so posted questions reach the room this intent names.
     */
    private void qaActivate(Intent intent) {
        final String key_roomId = "roomid";
        if(hasRequiredExtras(intent, key_roomId)) {
            SharedSlideState.roomId = Long.valueOf(intent.getStringExtra(key_roomId));
            postQuestionButton.setVisibility(View.VISIBLE);
        }
    }

    private void qaDeactivate(Intent intent) {
        postQuestionButton.setVisibility(View.GONE);
    }

    private void followActivate(Intent intent) {
        followCheckBox.setVisibility(View.VISIBLE);
    }

    /**
     * setChecked(true) fires the change listener when the box was unchecked, which sets
     * followEnabled back to true. With the box hidden, the screen then always follows the
     * presenter.
     */
    private void followDeactivate(Intent intent) {
        followCheckBox.setVisibility(View.GONE);
        followCheckBox.setChecked(true);
    }

    private void exitActivate(Intent intent) {
        exitButton.setVisibility(View.VISIBLE);
        SharedSlideState.exitEnabled = true;
    }

    private void exitDeactivate(Intent intent) {
        exitButton.setVisibility(View.GONE);
        SharedSlideState.exitEnabled = false;
    }

    /**
     * Both scroll handlers skip the call when no PDF has been loaded yet.
     */
    private void scrollActivate(Intent intent) {
        if (pdfHandler != null)
            pdfHandler.enableScrolling();
    }

    private void scrollDeactivate(Intent intent) {
        if (pdfHandler != null)
            pdfHandler.disableScrolling();
    }

    /**
     * Only a launch whose action is "activate" builds the screen. Any other action closes it and
     * returns before the layout is set, so the map stays empty and the handleIntent call that
     * follows in onCreate only logs a warning.
     */
    @Override
    protected void setupContent(Bundle savedInstanceState) {
        String action = getIntent().getStringExtra("action");
        if (!action.equals("activate")) {
            finish();
            return;
        }

        setContentView(R.layout.activity_slides_event);
        this.registerActions();
        this.initViews();
    }

    @Override
    protected void handleIntent(boolean isNewActivity, Intent intent) {
        // An action that is missing or has no entry in the map finds no handler and is only
        // logged.
        String action = intent.getStringExtra("action");
        ActionHandler handler = actionHandlers.get(action);
        if(handler == null){
            logWarning("Mapping not found for contentAction: " + action);
        } else {
            logWarning( "Executing: " + action);
            handler.handle(intent);
        }
    }

    /**
     * The superclass restores the follow box first, and its listener updates followEnabled. That
     * value is kept, follow is forced on so the saved deck and page are restored even when the
     * user had stopped following, and then it is put back. loadSlides skips the reload when the
     * launching intent already loaded the same deck.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState != null && savedInstanceState.containsKey("pdfPage") && savedInstanceState.containsKey("contentId")) {
            boolean currentFollowSetting = SharedSlideState.followEnabled;
            SharedSlideState.followEnabled = true;
            loadSlides(savedInstanceState.getLong("contentId"));
            goToPage(savedInstanceState.getInt("pdfPage"));
            SharedSlideState.followEnabled = currentFollowSetting;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved until a PDF handler exists, so a screen with no loaded deck restores
        // nothing.
        if (pdfHandler != null) {
            outState.putInt("pdfPage", pdfHandler.getCurrentDisplayedPageNumber());
            outState.putLong("contentId", contentId);
        }
    }
}

/*
 * Builds an embeddable MuPDF reader for one content item and returns its view together with the
 * PDFHandler that drives paging. create opens the file from the app cache directory and sizes the
 * reader so the widest page fills the screen width. It then restores the saved page and overlays
 * annotation markers, which addAnnotationMarkers rebuilds from the database whenever the page
 * changes. PDFHandler works with 1-based displayed page numbers while stored annotations use
 * 0-based pages, so each crossing between them adds or subtracts one. A playback control tagged on
 * the view releases page bitmaps on pause and returns to the saved or chosen-annotation page on
 * resume.
 */
package com.wellatia.main.shared.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.artifex.mupdfdemo.FilePicker;
import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.MuPDFPageView;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.artifex.mupdfdemo.PDFHandler;
import com.artifex.mupdfdemo.SearchTaskResult;
import com.wellatia.main.Annotation;
import com.wellatia.main.CDAnnotationDao;
import com.wellatia.main.ContentItem;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.view.agenda.AddAnnotationActivity;
import com.wellatia.main.view.agenda.AgendaContentActivity;
import com.wellatia.main.view.agenda.AgendaContentAdapter;
import com.wellatia.v5.iwf2017.R;

import java.io.File;
import org.greenrobot.greendao.query.QueryBuilder;

public class PdfViewFactory
{
    /**
     * Pairs the inflated view with its handler. After a failed open, the view is an empty
     * placeholder and the handler may be null.
     */
    public static class PdfViewResult
    {
        public View view;
        public PDFHandler handler;

        public PdfViewResult(View v, PDFHandler h)
        {
            view = v;
            handler = h;
        }
    }
    /**
     * Receives 1-based page numbers, both when the reader moves to a child page and once during
     * create with the restored page.
     */
    public interface PageChangeListener
    {
        public void onPageChanged(int newPageNum);
    }

    /**
     * The directory part of filePath is ignored. Only its file name is used, both to open the
     * document under AppState.cacheDirectory and to store the page position.
     */
    @SuppressLint("NewApi")
    public static PdfViewResult create(final Activity activity,
                                       String filePath,
                                       boolean addGestures,
                                       PageChangeListener pageListener,
                                       final ContentItem contentItem) {
        // Set up the document view
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.mupdf_wrapper, null, false);
        final RelativeLayout readerHolder = (RelativeLayout)view.findViewById(R.id.mupdf_wrapper);
        long contentId = contentItem.getId();
        // Keeps only the text after the last slash, so "docs/a.pdf" gives "a.pdf". A path without
        // a slash is used whole, because lastIndexOf returns -1 and the substring starts at 0.
        final String pdfFileName = filePath.substring(filePath.lastIndexOf("/") + 1);

        // Create a stub file picker
        FilePicker.FilePickerSupport filePickerSupport = new FilePicker.FilePickerSupport() {
            @Override
            public void performPickFor(FilePicker filePicker) {}
        };

        // The document is read from the AppState.cacheDirectory directory under the same file name,
        // not from filePath itself.
        String pdfPath = new File(AppState.cacheDirectory, pdfFileName).getPath();

        PDFHandler handler = null;
        try
        {
            MuPDFCore core = new MuPDFCore(activity, pdfPath);
            // Resets the static search result held by SearchTaskResult before pages of the new
            // document are shown.
            SearchTaskResult.set(null);

            // Build PDF hierarchy
            final MuPDFPageAdapter pageAdapter = new MuPDFPageAdapter(activity, filePickerSupport, core);

            // Determine an appropriate size for pages
            PointF maxSize = new PointF(100, 100);
            // maxSize starts at 100 by 100 and only grows, so it ends as the largest width and the
            // largest height over all pages, which may come from different pages. Pages whose size
            // is null are skipped.
            for (int i = 0; i < core.countPages(); ++i)
            {
                PointF size = core.getPageSize(i);
                if (!(size == null || size.x <= maxSize.x))
                    maxSize.x = size.x;
                if (!(size == null || size.y <= maxSize.y))
                    maxSize.y = size.y;
            }
            Point screenSize = new Point();
            Display display = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            display.getSize(screenSize);
            // Screen width divided by the widest page width. For a 612-wide page on a 1080-pixel
            // screen the scale is about 1.765; dividing the int by a float gives float division.
            float scale = (screenSize.x / maxSize.x);

            // Create PDF view and handler with generic size settings
            final MuPDFReaderView readerView = new MuPDFReaderView(activity)
            {
                @Override
                protected void onMoveToChild(int i)
                {
                    // The child index i is 0-based, so listeners receive i + 1 as the displayed
                    // page number.
                    super.onMoveToChild(i);
                    if (pageListener != null)
                        pageListener.onPageChanged(i + 1);
                }
            };
            // With that scale a 612 by 792 page becomes a 1080 by 1398 layout, since 792 × 1080 /
            // 612 is 1397.6 and rounds to 1398.
            RelativeLayout.LayoutParams readerLayoutParams = new RelativeLayout.LayoutParams(
                    Math.round(maxSize.x * scale),
                    Math.round(maxSize.y * scale));
            readerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            readerView.setLayoutParams(readerLayoutParams);
            readerView.setAdapter(pageAdapter);
            readerView.setBackgroundColor(0);

            // The inflated root is cast to LinearLayout here, so the root of the mupdf_wrapper
            // layout must be a LinearLayout.
            handler = new PDFHandler((LinearLayout)view, activity, core, readerView, pdfPath, contentItem);
            // handler is declared outside the try and reassigned, so this final copy is the one
            // the anonymous playback control can capture.
            final PDFHandler handlerFinal = handler;
            handler.setup();

            // Create touch controls
            if (addGestures)
                readerView.setOnTouchListener(new PdfGestureListener(handler, activity, contentId, readerHolder));

            // Restore page position
            handler.goToDisplayedPageNumber(PDFHandler.retrieveDisplayedPageNumber(pdfFileName));
            // The saved page is looked up again with the file name alone, so the listener hears
            // the same 1-based number the handler was just sent to.
            if (pageListener != null)
                pageListener.onPageChanged(PDFHandler.retrieveDisplayedPageNumber(pdfFileName));

            // Add view to layout
            readerHolder.addView(readerView);
            // The current page is read back from the handler rather than reused from the lookup,
            // so markers match the page the handler actually settled on.
            addAnnotationMarkers(contentId, handlerFinal.getCurrentDisplayedPageNumber(), readerHolder, activity);

            // Create pause ability
            view.setTag(new AgendaContentAdapter.ContentPlaybackControl()
            {
                @Override
                public void pause()
                {
                    // For pausing, we remove all loaded pages from memory
                    for (int i = 0; i < readerView.getChildCount(); ++i)
                    {
                        // Walks the reader's loaded children by index. An exception from one page
                        // is printed and the loop continues with the next page.
                        MuPDFPageView pageView = ((MuPDFPageView)readerView.getView(i));

                        try
                        {
                            // Bitmaps are released before the other page resources; resume relies
                            // on refresh to render the displayed page again.
                            pageView.releaseBitmaps();
                            pageView.releaseResources();
                        }

                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void resume()
                {
                    // For resuming, we need to go to either the page we left on
                    // before pausing, or if a new annotation was chosen by the
                    // user, the page marked by that new annotation.
                    Annotation chosenAnnotation = DaoHolder.daoSession
                            .getCDAnnotationDao()
                            .queryBuilder()
                            .where(CDAnnotationDao.Properties.isChosen
                                            .eq(1)
                            )
                            .unique();

                    // With no chosen annotation, or one for other content, the saved page is used.
                    // A chosen annotation's page is 0-based, so page 0 opens displayed page 1.
                    if (chosenAnnotation == null || chosenAnnotation.getContentId() != contentId)
                        handlerFinal.goToDisplayedPageNumber(PDFHandler.retrieveDisplayedPageNumber(pdfFileName));

                    else if (chosenAnnotation.getPage() >= 0)
                            handlerFinal.goToDisplayedPageNumber(
                                    chosenAnnotation.getPage() + 1);

                    // A chosen annotation with a negative page keeps the current page

                    addAnnotationMarkers(contentId, handlerFinal.getCurrentDisplayedPageNumber(), readerHolder, activity);
                    // Markers are rebuilt for whatever page is now displayed before the reader
                    // redraws.
                    readerView.refresh(false);
                }
            });
        }

        catch (Exception e)
        {
            // Any failure, including MuPDFCore failing to open the file, is printed and yields a
            // blank View.
            e.printStackTrace();
            // handler is still null if the failure came before the PDFHandler was built; otherwise
            // the partly set up handler is returned.
            return new PdfViewResult(new View(activity), handler);
        }

        return new PdfViewResult(view, handler);
    }

    /**
     * Replaces the marker images over the reader with those for displayed page pageIndex. That
     * number is 1-based and is compared as pageIndex - 1 with stored 0-based pages. Called after
     * create, after each fling, on resume and after a marker click.
     */
    private static void addAnnotationMarkers(long contentId, int pageIndex, RelativeLayout readerHolder, Activity parentActivity)
    {
        // Add annotations on top of the PDF
        readerHolder.removeViewsInLayout(1, readerHolder.getChildCount() - 1);

        // The same builder supplies the and/or sub-conditions and runs the final where.
        QueryBuilder<Annotation> annotationQuery = DaoHolder.daoSession
                .getCDAnnotationDao()
                .queryBuilder();

        // All arguments to where are combined with AND. Matching rows belong to this content and
        // page, have both positionX and positionY non-zero, were written by the current user or
        // have a positive timestampShared, and have parentId 0.
        for (final Annotation annotation : annotationQuery.where(CDAnnotationDao
                        .Properties
                        .contentId
                        .eq(contentId),
                CDAnnotationDao
                        .Properties
                        .page
                        .eq(pageIndex - 1),
                annotationQuery.and(
                        CDAnnotationDao
                                .Properties
                                .positionX
                                .notEq(0),
                        CDAnnotationDao
                                .Properties
                                .positionY
                                .notEq(0)),
                annotationQuery.or(CDAnnotationDao
                                .Properties
                                .userId
                                .eq(AppState.userId),
                        CDAnnotationDao
                                .Properties
                                .timestampShared
                                .gt(0)
                ),

                CDAnnotationDao
                        .Properties
                        .parentId
                        .eq(0)).list())
        {
            // Markers are created with the application context, not the activity.
            ImageView annotationMarker = new ImageView(AppState.appContext);
            // An annotation without an id keeps the default view id, and its click handler does
            // nothing.
            if (annotation.getAnnotationId() != null)
                annotationMarker.setId(annotation.getAnnotationId());

            // Set proper image
            if (annotation.getIsChosen() == 0)
                annotationMarker.setImageDrawable(AppState.appContext.getResources().getDrawable(R.drawable.button_annotation_grey));

            else
                annotationMarker.setImageDrawable(AppState.appContext.getResources().getDrawable(R.drawable.button_annotation_red));

            // Add the annotation
            final int size = CommonUtils.dpToPx(40.0F);
            // Each marker is a 40 dp square placed with setX and setY at the stored coordinates,
            // which a long press records from the touch point in the reader view.
            annotationMarker.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
            annotationMarker.setScaleType(ImageView.ScaleType.FIT_CENTER);
            annotationMarker.setX(annotation.getX());
            annotationMarker.setY(annotation.getY());
            annotationMarker.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Moves the single chosen flag: the previously chosen row is set to 0 and
                    // saved, then this row is set to 1 and saved, so afterwards at most one row
                    // has isChosen 1. parentActivity must be an AgendaContentActivity here, or the
                    // cast below throws ClassCastException.
                    if (annotation.getAnnotationId() != null)
                    {
                        // Un-choose the currently chosen annotation
                        Annotation chosenAnnotation = DaoHolder.daoSession
                                .getCDAnnotationDao()
                                .queryBuilder()
                                .where(CDAnnotationDao
                                                .Properties
                                                .isChosen
                                                .eq(1)
                                )
                                .unique();

                        if (chosenAnnotation != null)
                        {
                            chosenAnnotation.setIsChosen(0);
                            DaoHolder.daoSession.getCDAnnotationDao().insertOrReplaceInTx(new Annotation[]{chosenAnnotation});
                        }

                        // Choose the selected annotation
                        annotation.setIsChosen(1);
                        DaoHolder.daoSession.getCDAnnotationDao().insertOrReplaceInTx(new Annotation[]{annotation});
                        // Redraws the same page so the grey and red images reflect the new choice.
                        addAnnotationMarkers(contentId, pageIndex, readerHolder, parentActivity);

                        // Let the activity show the chosen annotation
                        ((AgendaContentActivity)parentActivity).scrollToLastPage(annotation.getAnnotationId());
                    }
                }
            });

            readerHolder.addView(annotationMarker);
        }
    }

    /**
     * Turns raw touches on the reader view into page flips and note creation. onTouch hands every
     * event to the detector. Events the detector reports as handled (down, scroll, taps and
     * flings) do not reach the reader view's own touch handling.
     */
    private static class PdfGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener
    {
        private Activity activity;
        private RelativeLayout container;
        private long contentId;
        private PDFHandler handler;
        private GestureDetector gestureDetector;

        /**
         * The detector is bound to this object for both the gesture and the double-tap callbacks.
         */
        PdfGestureListener(PDFHandler _handler, Activity a, long id, RelativeLayout cont)
        {
            activity = a;
            contentId = id;
            container = cont;
            handler = _handler;
            gestureDetector = new GestureDetector(a, this);
            gestureDetector.setOnDoubleTapListener(this);
        }

        @Override
        public boolean onDown(MotionEvent e)
        {
            // Returning true for the down event makes onTouch report it handled. The view then
            // keeps receiving the rest of the gesture, so fling and long-press callbacks can fire.
            return true;
        }

        // This part shall handle page change events
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            // Fling to go back
            if (velocityX > 1.5)
                handler.prevPage();

                // Fling to go forward
            else if (velocityX < -1.5)
                handler.nextPage();

            addAnnotationMarkers(contentId, handler.getCurrentDisplayedPageNumber(), container, activity);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e)
        {
            // A note can start only from activities whose simple class name contains "Agenda" and
            // only when option_ipad_notetaking is enabled. The extras carry the touch point
            // rounded to ints, the 0-based page and the content id cast to int, which keeps only
            // its low 32 bits.
            if (activity.getClass().getSimpleName().contains("Agenda") && CommonUtils.isOptionEnabled("option_ipad_notetaking"))
            {
                Intent addAnnotationIntent = new Intent(activity, AddAnnotationActivity.class);
                addAnnotationIntent.putExtra("x", Math.round(e.getX()));
                addAnnotationIntent.putExtra("y", Math.round(e.getY()));
                addAnnotationIntent.putExtra("page", handler.getCurrentDisplayedPageNumber() - 1);
                addAnnotationIntent.putExtra("contentid", (int) contentId);
                addAnnotationIntent.putExtra("action", "create");
                activity.startActivity(addAnnotationIntent);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Whatever the detector returns decides whether the reader view also sees the event.
            return gestureDetector.onTouchEvent(event);
        }
    }
}

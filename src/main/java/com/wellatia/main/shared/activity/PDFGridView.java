/*
 * Shows the pages of a stored PDF as a grid of thumbnails and reports which page was tapped. init
 * looks up the content item by the "contentid" extra and derives one image name per page from its
 * file name. It passes these names to an adapter that loads each one into an ImageView. The tapped
 * position is returned as the activity's result code. Back and lookup failure both return
 * RESULT_OK, which is -1 and so never equals a page position. The grid and annotation actions
 * inherited from PdfActivity are switched off here.
 */
package com.wellatia.main.shared.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.wellatia.main.CDContentDao;
import com.wellatia.main.ContentItem;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.ui.BaseListAdapter;
import com.wellatia.main.ui.PdfActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;

public class PDFGridView extends PdfActivity {
    /**
     * Serves a fixed list of page image names; bindView looks up its ImageView directly rather
     * than through a ViewHolder.
     */
    private class GridImageAdapter extends BaseListAdapter<String> {
        private ArrayList<String> pageNames;

        public GridImageAdapter(Activity activity, ArrayList<String> pageNames) {
            super(activity);
            this.pageNames = pageNames;

            refresh();
        }

        @Override
        protected ViewHolder createViewHolder(View row, int itemViewType) {
            return null;
        }

        @Override
        protected long idOf(String item) {
            return 0;
        }

        @Override
        protected List<String> loadItems(List<String> all) {
            return pageNames;
        }

        @Override
        protected void bindView(List<String> adapterItems, int position, View row, String item, ViewHolder holder) {
            ImageView imageView = (ImageView) row.findViewById(R.id.image_pdfpage);
            ImageUtil.displayBannerImage(item, imageView);
        }

        @Override
        protected int getLayoutId(int itemViewType) {
            return R.layout.segment_pdfpage;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pdfgridview);

        // Hides the action-bar buttons for annotation and grid view, matching the disabled
        // overrides below.
        getSupportActionBar().getCustomView().findViewById(R.id.imageAnnotation).setVisibility(View.GONE);
        getSupportActionBar().getCustomView().findViewById(R.id.imageGridview).setVisibility(View.GONE);
        int contentId = getIntent().getIntExtra("contentid", 0);
        int totalPages = getIntent().getIntExtra("totalpages", 0);
        ContentItem curItem = DaoHolder.daoSession.getCDContentDao().queryBuilder().where(CDContentDao.Properties.Id.eq(Integer.valueOf(contentId))).unique();

        if (curItem == null || curItem.getFile() == null) {
            CommonUtils.showShortToast("Unable to Open content");
            setResult(RESULT_OK);
            finish();
            return;
        }

        // For a file named "guide.pdf" with totalPages 3, this gives "guide-0.png", "guide-1.png"
        // and "guide-2.png".
        String fileName = curItem.getFile().substring(0, curItem.getFile().lastIndexOf("."));
        ArrayList<String> pageNames = new ArrayList<String>();
        // A missing "totalpages" extra gives 0, so the grid is empty.
        for (int i = 0; i < totalPages; i++) {
            pageNames.add(fileName + "-" + i + ".png");
        }

        GridView gallery = (GridView) findViewById(R.id.gridview_pdf);
        GridImageAdapter adapter = new GridImageAdapter(this, pageNames);
        gallery.setAdapter(adapter);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller reads the chosen page index from the result code itself.
                setResult(position);
                finish();
            }
        });
    }

    @Override
    protected void openGridview() {
        // do nothing, disable
    }

    @Override
    protected void addPdfAnnotation() {
        // do nothing, disable
    }

    @Override
    public void onBackPressed(){
        setResult(RESULT_OK);
        finish();
    }
}

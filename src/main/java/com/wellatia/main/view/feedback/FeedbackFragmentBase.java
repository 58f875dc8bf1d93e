/*
 * Base for titled feedback pages; subclasses decide whether moving to the next page is allowed.
 */
package com.wellatia.main.view.feedback;

import com.wellatia.main.ui.TitledFragment;

public abstract class FeedbackFragmentBase extends TitledFragment
{
    public abstract boolean canNavigateNext();
}

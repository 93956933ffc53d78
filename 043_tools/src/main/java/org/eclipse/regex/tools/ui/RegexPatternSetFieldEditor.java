/*
 * Preference field editor that lets the user build a set of compiled regular expressions and
 * stores that set as one string. doFillIntoGrid builds a group holding a two-column table bound to
 * the shared sorted set patterns, a RegexPatternEditor, and add and remove buttons. The buttons
 * and a table double-click read or change that set and then refresh the viewer. doLoad decodes the
 * stored string into the set with decodePatterns, and doStore writes it back with encodePatterns.
 * The widget fields stay null until doFillIntoGrid has run, so the load, enable, focus and
 * selection methods depend on it running first.
 */
package org.eclipse.regex.tools.ui;

import java.util.Collection;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.regex.Pattern;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.regex.tools.util.RegexSortingComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class RegexPatternSetFieldEditor extends FieldEditor implements
        SelectionListener, IDoubleClickListener {

    /**
     * Control characters used as delimiters: FLAG_SEP ends a pattern's flags, and PATTERN_SEP ends
     * its text.
     */
    private static final char FLAG_SEP = 0x01;
    private static final char PATTERN_SEP = 0x02;
    /**
     * Both separators sit in one string so StringTokenizer splits on either; decodePatterns then
     * relies on the tokens alternating between flags and pattern text.
     */
    private static final String DELIMITERS = new StringBuffer(String
            .valueOf(Character.toString(FLAG_SEP))).append(
            Character.toString(PATTERN_SEP)).toString();
    private TableViewer tbvPatternList;
    private RegexPatternEditor rpePattern;
    private Label lblTitle;
    private Button btnAddPattern;
    private Button btnRemovePattern;
    /**
     * The comparator, not Pattern.equals, decides what counts as a duplicate here, so a second
     * pattern with the same text and flags is not added. The viewer's input is this same set
     * object, so a refresh is enough to show edits.
     */
    private final SortedSet patterns = new TreeSet(new RegexSortingComparator());
    private Composite composite;

    /**
     * @param preferenceName
     *            the name of the preference this field editor works on
     * @param labelText
     *            the label text of the field editor
     * @param parent
     *            the parent of the field editor's control
     */
    public RegexPatternSetFieldEditor(String preferenceName, String labelText,
            Composite parent) {
        super(preferenceName, labelText, parent);
    }

    /**
     * @see org.eclipse.jface.preference.FieldEditor#adjustForNumColumns(int)
     */
    protected void adjustForNumColumns(int numColumns) {
        ((GridData) composite.getParent().getLayoutData()).horizontalSpan = numColumns;
    }

    /**
     * @see org.eclipse.jface.preference.FieldEditor#doFillIntoGrid(org.eclipse.swt.widgets.Composite,
     *      int)
     */
    protected void doFillIntoGrid(Composite parent, int numColumns) {
        //Group - Contains all the field editor
        Group group = new Group(parent, SWT.NONE);
        group.setLayout(new GridLayout(1, true));//One column 
        group.setText(getLabelText());
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        // The group spans every column of the preference page grid; adjustForNumColumns later
        // updates this same GridData through composite's parent.
        gridData.horizontalSpan = numColumns;
        group.setLayoutData(gridData);

        //Main composite of the field editor
        composite = new Composite(group, SWT.NONE);
        composite.setLayout(new GridLayout(2, false));//Two columns, different widths
        composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        //Table - Lists the patterns in the set
        final Table table = new Table(composite, SWT.SINGLE | SWT.FULL_SELECTION);
        table.setToolTipText(I18N.TOOLTIP_PATTERN_TABLE);
        table.setHeaderVisible(true);

        //..Column - Flags column
        final TableColumn colFlags = new TableColumn(table, SWT.LEFT, 0);
        colFlags.setText(I18N.COL_FLAGS);
        colFlags.setResizable(false);
        Point extent;
        // The flags column width is the pixel extent of a fixed sample string in the table's font.
        // The GC must be disposed even if measuring fails, hence the finally block.
        GC gc = new GC(table);
        try {
            extent = gc.stringExtent("XXXXXXXXX");
            colFlags.setWidth(extent.x);
        } finally {
            gc.dispose();
        }

        //..Column - Pattern strings column
        final TableColumn colPatterns = new TableColumn(table, SWT.LEFT, 1);
        colPatterns.setText(I18N.COL_PATTERNS);
        colPatterns.setResizable(true);
        // extent is declared outside the try so it can also size the pattern column, at three
        // times the flags width; TableControlAdapter later widens this column to fill the table.
        colPatterns.setWidth(3 * extent.x);

        table.pack();
        tbvPatternList = new TableViewer(table);
        // On every resize of the table, the pattern column is stretched to take up the remaining
        // width.
        table.addControlListener(new TableControlAdapter(this));
        tbvPatternList.setLabelProvider(new RegexPatternLabelProvider());
        tbvPatternList.setContentProvider(new RegexPatternsContentProvider());
        tbvPatternList.addDoubleClickListener(this);
        tbvPatternList.getTable().setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL));
        tbvPatternList.getTable().setLinesVisible(true);

        //Regex pattern editor
        rpePattern = new RegexPatternEditor(composite, SWT.NONE);
        rpePattern.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

        //Remove Pattern button
        btnRemovePattern = new Button(composite, SWT.PUSH);
        btnRemovePattern.setText(I18N.BTN_REMOVE_PATTERN);
        btnRemovePattern.addSelectionListener(this);
        btnRemovePattern.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        //Add Pattern button
        btnAddPattern = new Button(composite, SWT.PUSH);
        btnAddPattern.setText(I18N.BTN_ADD_PATTERN);
        btnAddPattern.addSelectionListener(this);
        btnAddPattern.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
    }

    /**
     * Encode the patterns in a format suitabe for storing in a preference
     * store.
     * 
     * @param patterns
     *            the set of patterns.
     * @return patterns encoded as a string.
     */
    public static String encodePatterns(final Collection patterns) {
        // The initial capacity is only a size guess; StringBuffer grows as needed.
        final StringBuffer encodeBuffer = new StringBuffer(64 * patterns.size());//initialise size to something 'bigish'
        for (final Iterator iter = patterns.iterator(); iter.hasNext(); /**/) {
            // Every element must be a Pattern, or this cast fails. For example, text "a+b"
            // compiled with flags 2 appends "2", FLAG_SEP, "a+b", PATTERN_SEP. An empty collection
            // yields an empty string.
            final Pattern pattern = (Pattern) iter.next();
            encodeBuffer.append(pattern.flags());
            encodeBuffer.append(FLAG_SEP);
            // Appending the Pattern uses its toString, which is the source text of the expression.
            encodeBuffer.append(pattern);
            encodeBuffer.append(PATTERN_SEP);
        }
        return encodeBuffer.toString();
    }

    /**
     * Decode the patterns which were retrieved from a preference store.
     * 
     * @param encoded
     *            patterns encoded as a string.
     * @return a sorted set of compliled patterns.
     */
    public static SortedSet decodePatterns(final String encoded) {
        final SortedSet patterns = new TreeSet(new RegexSortingComparator());
        // Delimiters are not returned as tokens, so tokens come in pairs of flags then pattern
        // text. An empty string yields an empty set.
        final StringTokenizer tok = new StringTokenizer(encoded, DELIMITERS,
                false);
        while (tok.hasMoreTokens()) {
            // A non-numeric flags token makes parseInt throw NumberFormatException. A missing
            // pattern token makes nextToken throw NoSuchElementException. Invalid regex text makes
            // compile throw PatternSyntaxException.
            final int flags = Integer.parseInt(tok.nextToken());
            final String patternString = tok.nextToken();
            final Pattern pattern = Pattern.compile(patternString, flags);
            patterns.add(pattern);
        }
        return patterns;
    }

    /**
     * @see org.eclipse.jface.preference.FieldEditor#doLoad()
     */
    protected void doLoad() {
        final String encoded = getPreferenceStore().getString(getPreferenceName());
        // Decoded patterns are merged into the current set; any that compare equal to one already
        // present are dropped.
        patterns.addAll(decodePatterns(encoded));
        // The viewer's input becomes the field itself, so later add and remove operations show up
        // with a plain refresh.
        tbvPatternList.setInput(patterns);
        tbvPatternList.refresh();
    }

    /**
     * @see org.eclipse.jface.preference.FieldEditor#doStore()
     */
    protected void doStore() {
        // Patterns are written in the set's comparator order, and decodePatterns restores them
        // into the same ordering.
        final String encoded = encodePatterns(patterns);
        getPreferenceStore().setValue(getPreferenceName(), encoded);
    }

    /**
     * @see org.eclipse.jface.preference.FieldEditor#doLoadDefault()
     */
    protected void doLoadDefault() {
        // The default is taken to be an empty set; the preference store's default value is not
        // read here.
        patterns.clear();
        tbvPatternList.setInput(patterns);
        tbvPatternList.refresh();
    }

    /**
     * @see org.eclipse.jface.preference.FieldEditor#getNumberOfControls()
     */
    public int getNumberOfControls() {
        // The whole editor lives in one group control that spans the columns itself.
        return 1;
    }

    /**
     * @see org.eclipse.jface.preference.FieldEditor#isValid()
     */
    public boolean isValid() {
        return super.isValid();
    }

    /**
     * @see org.eclipse.jface.preference.FieldEditor#setEnabled(boolean,
     *      org.eclipse.swt.widgets.Composite)
     */
    public void setEnabled(boolean enabled, Composite parent) {
        // Each child widget is toggled individually, because the group is not disabled as a whole
        // here.
        tbvPatternList.getControl().setEnabled(enabled);
        rpePattern.setEnabled(enabled);
        btnAddPattern.setEnabled(enabled);
        btnRemovePattern.setEnabled(enabled);
        super.setEnabled(enabled, parent);
    }

    /**
     * @see org.eclipse.jface.preference.FieldEditor#setFocus()
     */
    public void setFocus() {
        // Focus goes to the pattern editor rather than to the table.
        rpePattern.setFocus();
    }

    /**
     * @see org.eclipse.jface.preference.FieldEditor#getLabelControl()
     */
    protected Label getLabelControl() {
        return lblTitle;
    }

    /**
     * @see org.eclipse.jface.preference.FieldEditor#setLabelText(java.lang.String)
     */
    public void setLabelText(String text) {
        super.setLabelText(text);
        // composite is null until doFillIntoGrid has built the controls; after that, the group
        // title is kept in step with the label.
        if (composite != null) {
            ((Group) composite.getParent()).setText(text);
        }
    }

    /**
     * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
     */
    public void widgetDefaultSelected(SelectionEvent event) {
        /* Do nothing */
    }

    /**
     * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
     */
    public void widgetSelected(SelectionEvent event) {
        final Object source = event.getSource();
        // Both buttons share this listener, so the event source picks the action; any other source
        // is treated as an error.
        if (source == btnAddPattern) {
            final Pattern pattern = rpePattern.getRegexPattern();
            // A null result from the editor means nothing is added.
            if (pattern != null) {
                // Adding a pattern with the same text and flags as an existing one leaves the set
                // unchanged.
                patterns.add(pattern);
                tbvPatternList.refresh();
            }
        } else if (source == btnRemovePattern) {
            final Pattern pattern = getCurrentlySelectedPattern();
            if (pattern != null) {
                // TreeSet.remove locates the element through the comparator.
                patterns.remove(pattern);
                tbvPatternList.refresh();
            }
        } else {
            throw new AssertionError(I18N.ERR_UNEXPECTED_BRANCH);
        }
    }

    /**
     * Returns the Pattern in the first selected row, or null when nothing is selected; the table
     * allows only a single selection.
     */
    private final Pattern getCurrentlySelectedPattern() {
        final IStructuredSelection sel = (IStructuredSelection) tbvPatternList
                .getSelection();
        if (sel.isEmpty()) {
            return null;
        }
        return (Pattern) sel.getFirstElement();
    }

    /**
     * @see org.eclipse.jface.viewers.IDoubleClickListener#doubleClick(org.eclipse.jface.viewers.DoubleClickEvent)
     */
    public void doubleClick(DoubleClickEvent event) {
        final Object source = event.getSource();
        // Loads the double-clicked pattern into the editor; the set itself is not changed.
        if (tbvPatternList == source) {
            final Pattern pattern = getCurrentlySelectedPattern();
            if (pattern != null) {
                rpePattern.setRegexPattern(pattern);
            }
        } else {
            throw new AssertionError(I18N.ERR_UNEXPECTED_BRANCH);
        }
    }

    /**
     * Resize listener that gives the pattern column all the client width left over after the
     * fixed-width flags column.
     */
    private static final class TableControlAdapter extends ControlAdapter {

        final RegexPatternSetFieldEditor fieldEditor;

        TableControlAdapter(final RegexPatternSetFieldEditor editor) {
            fieldEditor = editor;
        }

        /**
         * Stretch out and fill the Pattern Strings column
         * 
         * @see org.eclipse.swt.events.ControlAdapter#controlResized(org.eclipse.swt.events.ControlEvent)
         */
        public void controlResized(final ControlEvent e) {
            final Table table = fieldEditor.tbvPatternList.getTable();
            final int colFlagsWidth = table.getColumn(0).getWidth();
            final int clientAreaWidth = table.getClientArea().width;

            final int borderWidth = table.getBorderWidth();
            // For example, a client width of 400, a border of 1 and a flags width of 60 give 400 -
            // 2 - 60 = 338 pixels.
            final int colPatternWidth = clientAreaWidth - 2 * borderWidth
                    - colFlagsWidth;
            table.getColumn(1).setWidth(colPatternWidth);
        }
    }

}

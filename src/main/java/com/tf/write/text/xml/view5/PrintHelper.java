/*
 * Turns the page views of a Write document into java.awt.print Book and Pageable objects and sends
 * them to a printer or a print file. Both print and printDirect first check that FilterImpl is
 * initialized. When PrinterJob is supported, all pages go through a PrinterJob and its own dialog.
 * Otherwise a dialog yields a BasePrintJob, createPageable narrows the pages by range, copies and
 * duplex, and printWithService or printToFile sends them while a listener moves the host's
 * progress bar. Each page gets a PageFormat and a Paper sized from its BlockLayout2. The static
 * selectedPrintService is shared across calls.
 */
package com.tf.write.text.xml.view5;

import com.tf.common.control.CopiesPageable;
import com.tf.common.control.DialogUtil;
import com.tf.common.debug.DebugFlags;
import com.tf.common.dlgs.PrintOptionDialog;
import com.tf.common.filter.FilterImpl;
import com.tf.common.filter.PrinterManager;
import com.tf.common.filter.ProgressPageable;
import com.tf.common.i18n.LocaleProvider;
import com.tf.common.manager.ResourceManager;
import com.tf.common.util.DialogInfo;
import com.tf.common.util.Environment;
import com.tf.write.PathUtil;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.LayoutSettings;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.view5.layout.BlockLayout2;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.write.text.xml.view5.view.ContainerView;
import com.tf.write.text.xml.view5.view.PageView3;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.print.PrintDialog;
import com.tf.write.util.WordStats;

import java.awt.Component;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

/**
 * class for help Write document to print.
 */
public class PrintHelper {
	
	/** StringKey Information */
	private static final DialogInfo filterResources = DialogInfo.getInstance("com.tf.common.filter.resources.FilterResource",
			LocaleProvider.getLocale(),
			com.tf.common.filter.k.class.getClassLoader());
			
    /**
     * Set each time the print dialog returns a service, so createPrintTarget offers it as the
     * default on the next call.
     */
    private static PrintService selectedPrintService = null;
	/**
	 * print function
	 * present Print dialog and execute Print job
	 *
	 * @param host The container which has information for this document.
	 * @param panel The panel for Write document.
	 */
    public static void print(WriteHost host, WritePanel panel) {
    	// check if FilterImpl is initialized
        if (FilterImpl.isInitialized()) {
            WriteEditorPane doc = panel.getDocumentModel();
            if (Environment.isPrinterJobSupported()) {
                PrinterJob printJob = PrinterJob.getPrinterJob();
                
                // make print list from pages
                Book book = new Book();
                // appendAllPages may insert blank pages so that odd and even pages alternate.
                appendAllPages(doc, book);
                // The wrapper reports page progress, and its start and end pages bound the
                // progress bar.
                ProgressPageable p
                     = new ProgressPageable(book);
                printJob.setPageable(p);
                
                // printDialog returns false on cancel, and nothing is printed then.
                if(printJob.printDialog()) {
                    javax.swing.JProgressBar progressBar = host.getSizeControl().getProgressBar();
                    progressBar.setMinimum(p.getStartPage());
                    progressBar.setMaximum(p.getEndPage());
                    p.setPrintListener(new PrintProgressListener(progressBar, host));
                    host.getSizeControl().showProgress(2, false);
                    // Any print failure is swallowed and only shown as a stack trace in debug
                    // mode, so the progress display is still hidden afterwards.
                    try {
                        printJob.print();
                    } catch (Exception e) {
                        if(DebugFlags.DEBUG) {
                        	e.printStackTrace();
                        }
                    }
                    host.getSizeControl().hideProgress();
            	}
            } else {
                // A null job means the user cancelled, or an error message was already shown.
                BasePrintJob printJob = showPrintDialog(host, doc);
                if (printJob != null) {
                    Pageable pa = createPageable(doc, printJob);
                    if (pa == null) { // the pages asked for are none of the document's
                        DialogUtil.showMessage((Component) host, WriteResources2.getDialogResource().getString("IDS_DLG_PRINT_RANGE_ERROR"),
                                ResourceManager.getString("@@TFWRITE@@"), 2);
                        return;
                    }
                    ProgressPageable p
                         = new ProgressPageable(pa);
                    javax.swing.JProgressBar progressBar = host.getSizeControl().getProgressBar();
                    progressBar.setMinimum(p.getStartPage());
                    progressBar.setMaximum(p.getEndPage());
                    p.setPrintListener(new ProgressBarPrintListener(progressBar, host));
                    host.getSizeControl().showProgress(2, false);
                    // A PrintJob comes from the fallback option dialog and carries no print
                    // service, so it is printed through a file; other jobs carry the chosen
                    // service.
                    if (printJob instanceof PrintJob) {
                        printToFile(host, doc, p, (PrintJob) printJob);
                    } else {
                        printWithService(host, doc, p, printJob);
                    }
                    host.getSizeControl().hideProgress();
                }
            }
        } else {
        	// Cannot print because FilterImpl was not initialized.
            showPrintError(host);

        }

    }

    /**
     * print document directly
     */
    public static void printDirect(WriteHost host, WritePanel panel) {
        // Prints every page without asking for a range, copies or duplex.
        if (FilterImpl.isInitialized()) {
            WriteEditorPane doc = panel.getDocumentModel();
            if (Environment.isPrinterJobSupported()) {
                PrinterJob printJob = PrinterJob.getPrinterJob();
                Book book = new Book();
                appendAllPages(doc, book);
                // The Book is set without a ProgressPageable wrapper, so this path shows no
                // progress.
                printJob.setPageable(book);
                try {
                    printJob.print();
                } catch (Exception e) {
                    if(DebugFlags.DEBUG) {
                    	e.printStackTrace();
                    }
                }
                
            } else {
                PrintTarget printTarget = createPrintTarget();
                HashPrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
                DocFlavor.SERVICE_FORMATTED docFlavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
                // The lookup result is used only to check that at least one service can print a
                // Pageable.
                PrintService[] printService = PrintServiceLookup.lookupPrintServices(docFlavor, attributes);
     
                if (printTarget != null) {
                	Book book = new Book();
                    appendAllPages(doc, book);
                    ProgressPageable p
                                         = new ProgressPageable(book);

                    javax.swing.JProgressBar progressBar = host.getSizeControl().getProgressBar();
                    progressBar.setMinimum(p.getStartPage());
                    progressBar.setMaximum(p.getEndPage());
                    p.setPrintListener(new ProgressBarListener(progressBar, host));
                    host.getSizeControl().showProgress(2, false);
                    // Execute Printjob.
                    // Without a print service, print to file with default options.
                    
                    if (printTarget.printService == null || printService.length == 0) {
                        // Range type "All", one copy and collation, with the default printer's
                        // default options.
                        printToFile(host, doc, p, new PrintJob(null, null, "All", null, 
                                false, false, false, null, 1, true, false,
                                PrintOptionDialog.createDefaultOptions(PrinterManager.getDefaultPrinter())));
                    } else {
                    	printWithService(host, doc, p, printTarget);
                    }
                    host.getSizeControl().hideProgress();
                }
            }

        } else {
            showPrintError(host);

        }

    }
    /**
     * check printer availability
     */
    private static boolean isPrinterUsable() {
        PageFormat pf = PrinterJob.getPrinterJob().defaultPage();
        boolean invalidPageSize = (pf.getHeight() == 0) || (pf.getWidth() == 0);
        return !invalidPageSize;
    }
    /**
     * create {@link PrintTarget} which has {@link PrintService} and 
     * {@link PrintRequestAttributeSet}.
     * If {@link PrintService} is selected, return {@link PrintService}. 
     * but {@link PrintService} is not selected return default {@link PrintService}
     */
    private static PrintTarget createPrintTarget() {
        // lookupDefaultPrintService can return null when there is no default printer, so callers
        // check printService before use.
        PrintService printService = selectedPrintService != null ? selectedPrintService : PrintServiceLookup.lookupDefaultPrintService();

        return new PrintTarget(printService, new HashPrintRequestAttributeSet());
    }
    /**
     * Shows a print dialog and returns a {@link BasePrintJob} with the chosen
     * {@link PrintService}, attributes and options, or null if printing was
     * cancelled or is not available.
     */
    private static BasePrintJob showPrintDialog(WriteHost host, WriteEditorPane doc) {
        HashPrintRequestAttributeSet printAttributes = new HashPrintRequestAttributeSet();
        DocFlavor.SERVICE_FORMATTED docFlavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
        PrintService[] printService = PrintServiceLookup.lookupPrintServices(docFlavor, printAttributes);
        PrintService defaultService = createPrintTarget().printService;
        PrintDialog printDialog = null;
        try {
            // Throwing here sends a missing service down the same catch path as a failing dialog.
            if (defaultService == null || printService.length == 0) {
                throw new Exception("Print service is not available");
            }
            printDialog = PrintDialog.showDialog(
                    (host instanceof JFrame ? (JFrame) host : null),
                    printAttributes, docFlavor, defaultService, printService);

            // The dialog reports no service when the user cancels.
            if (printDialog.getPrintService() == null) {
                return null;
            }
            selectedPrintService = printDialog.getPrintService();
            return new BasePrintJob(printDialog.getPrintService(), printAttributes,
                    printDialog.getPageRangeText(), printDialog.getPageRangeValues(),
                    printDialog.isPrinterDefault(), printDialog.isDuplexOn(), printDialog.isTumble(),
                    printDialog.getDefaultAttributes(), printDialog.getCopies(), printDialog.isCollate(),
                    printDialog.isAdvanced());
        } catch (Exception e) {
            // When the common print dialog is supported, the application's own option dialog is
            // the fallback; otherwise only an error message is shown.
            if (Environment.isCommonPrintDialogSupported()) {
                String className = PrinterManager.getDefaultPrinter();
                Vector info = PrinterManager.getPrinters();
                if (className == null || info.size() == 0) {
                    String title = ResourceManager.getString("@@TFWRITE@@");
                    DialogUtil.showMessage(null, FilterImpl.getString("IDS_DLG_PRINT_SERVICE_ERROR"),
                            title, 2);
                    return null;
                }
                // Show Print Dialog using common.
                PrintOptionDialog pd = PrintOptionDialog.showDialog((host instanceof JFrame ? (JFrame) host : null),
                        className, info);
                if (!pd.isApproved()) {
                    return null;
                }

                HashMap options = pd.getOptions();
                // For "User" ranges the text is split on commas, so "1-3,5" becomes {"1-3","5"},
                // each later read by parsePageRange; other range types leave ranges null.
                String range_type = (String) options.get("range_type");
                String[] ranges = null;
                if (range_type.equals("User")) {
                    String range = (String) options.get("ranges");
                    ranges = range.split(",");
                }
                
                // Null service and attributes make print route this job to printToFile.
                return new PrintJob(null, null, range_type, ranges, 
                        (Boolean) options.get("duplex"), (Boolean) options.get("odd_order"), (Boolean) options.get("even_order"), 
                        null, (Integer) options.get("copies"), (Boolean) options.get("collate"), 
                        false, options);

            }
            String title = ResourceManager.getString("@@TFWRITE@@");
            DialogUtil.showMessage(null, FilterImpl.getString("IDS_DLG_PRINT_SERVICE_ERROR"), 
                    title, 2);
            return null;
        }
    }
    /**
     * Returns current {@link PageView3} that is established by 
     * {@link LayoutSettings} information
     *
     */
    private static PageView3 getCurrentPage(WriteEditorPane doc) {
        LayoutSettings jls = new LayoutSettings();
        ElementView root = doc.getViewManager().getRootView(doc);
        // adjustPosition fills jls for the caret offset; the start row minus one is then used as
        // the index of the caret's page view in the layout.
        root.adjustPosition(doc.getCaretPosition(), jls);
        return (PageView3) ((TextDocumentView) root.getChild(0)).getLayout().getView(jls.getStartRow() - 1);
    }
    /**
     * Return single Page Book of specified page.
     */
    private static Book buildBook(PageView3 page) {
        Book onePageBook = new Book();
        PageFormat pageFormat = createPageFormat(page);
        pageFormat.setPaper(createPaper(page));
        onePageBook.append(new PagePrintable(page), pageFormat);
        return onePageBook;
    }

    /**
     * Same parity handling as appendAllPages, applied to a given array of pages.
     */
    private static boolean appendPages(PageView3[] pages, Book book) {
        PageFormat pageFormat;
        boolean firstPageIsOdd = true;
        boolean isOdd = false;
        for (int i = 0; i < pages.length; i++) {
            pageFormat = createPageFormat(pages[i]);
            pageFormat.setPaper(createPaper(pages[i]));
            if (i == 0) {
                firstPageIsOdd = !pages[i].isEvenPage();
            }
            // isOdd holds the previous page's parity and starts false, so two pages of equal
            // parity in a row get a blank page between them. For example, odd then odd inserts a
            // blank before the second page, and an even first page also gets a blank before it.
            if (isOdd == !pages[i].isEvenPage()) {
                book.append(new EmptyPrintable(), pageFormat);
            }
            book.append(new PagePrintable(pages[i]), pageFormat);
            isOdd = !pages[i].isEvenPage();
        }
        // The parity of the first real page, not of any blank inserted before it.
        return firstPageIsOdd;
    }
    /**
     * Make to array of page to Book
     */
    private static Book buildBookFromPages(PageView3[] pages) {
        Book book = new Book();
        for (int i = 0; i < pages.length; i++) {
            PageFormat pageFormatForPage = createPageFormat(pages[i]);
            pageFormatForPage.setPaper(createPaper(pages[i]));
            book.append(new PagePrintable(pages[i]), pageFormatForPage);
        }
        return book;
    }
    /**
     * add all pages of doc to book
     * @param doc {@link WriteEditorPane} that contains the text content for print.
     * @param book {@link Book} which adds all pages.
     * 
     * @return true if the first page is odd numbered
     */
    private static boolean appendAllPages(WriteEditorPane doc, Book book) {
        // The pages are the views of the layout of the root view's first child.
        ContainerView container = 
                ((TextDocumentView) doc.getViewManager().getRootView(doc).getChild(0)).getLayout();
        boolean isOdd = false;
        boolean firstPageIsOdd = true;
        for (int i = 0; i < container.getViewCount(); i++) {
            PageView3 pv = (PageView3) container.getView(i);
            PageFormat pageFormat = createPageFormat(pv);
            pageFormat.setPaper(createPaper(pv));
            if (i == 0) {
                firstPageIsOdd = !pv.isEvenPage();
            }
            if (isOdd == !pv.isEvenPage()) {
                book.append(new EmptyPrintable(), pageFormat);
            }
            book.append(new PagePrintable(pv), pageFormat);
            isOdd = !pv.isEvenPage();
        }
        return firstPageIsOdd;
    }
    /**
     * Create {@link Pageable} consider about PageRange and Duplex
     * 
     */
    private static Pageable createPageable(WriteEditorPane doc, BasePrintJob bPrintJob) {
        // The match ignores case, so "All" from the option dialog matches here.
        if ("ALL".equalsIgnoreCase(bPrintJob.rangeType)) {
            Book book = new Book();
            boolean firstPageIsOdd = appendAllPages(doc, book);
            if (bPrintJob.duplex) {
                // Duplex copies are always collated, whatever the user chose, before
                // DuplexPageable receives the book, the first-page parity and the odd and even
                // order flags.
                return new DuplexPageable(new CopiesPageable(book, bPrintJob.copies, true), firstPageIsOdd, bPrintJob.oddOrder, bPrintJob.evenOrder);
            } else {
                return new CopiesPageable(book, bPrintJob.copies, bPrintJob.collate);
            }
            
        } else if ("Current".equalsIgnoreCase(bPrintJob.rangeType)) {
            PageView3 page = getCurrentPage(doc);
            // Only the caret's page is printed, and duplex is ignored for it.
            return new CopiesPageable(buildBook(page), bPrintJob.copies, bPrintJob.collate);
        } else {
            // Returns null when there are no ranges (or, below, no page in them); print then tells the user.
            if (bPrintJob.pageRanges == null || bPrintJob.pageRanges.length <= 0) {
                return null;
            }
            ContainerView root = ((TextDocumentView) doc.getViewManager().getRootView(doc).getChild(0)).getLayout();
            ArrayList pList = new ArrayList();
            ArrayList selectedPages = new ArrayList();
            PageView3[] pages = null;
            if (bPrintJob.duplex) {
                // Duplex printing uses only the first range.
                pages = parsePageRange(root, bPrintJob.pageRanges[0], pList);
                if (pages == null) {
                    return null;
                }
                // A single page has no back side, so it is printed as plain copies.
                if (pages.length == 1) {
                    return new CopiesPageable(buildBook(pages[0]), bPrintJob.copies, bPrintJob.collate);
                } else {
                    Book book = new Book();
                    boolean firstPageIsOdd = appendPages(pages, book);
                    return new DuplexPageable(new CopiesPageable(book, bPrintJob.copies, true), firstPageIsOdd, bPrintJob.oddOrder, bPrintJob.evenOrder);
                }
            } else {
                // Without duplex, pages from every range are joined in the order given;
                // overlapping ranges repeat pages, and ranges that match no page are skipped.
                pages = parsePageRange(root, bPrintJob.pageRanges[0], pList);
                if (pages != null) {
                    for (int i = 0; i < pages.length; i++) {
                        selectedPages.add(pages[i]);
                    }
                }
                if (bPrintJob.pageRanges.length > 1) {
                    for (int i = 1; i < bPrintJob.pageRanges.length; i++) {
                        // pList is cleared by each parse, which is why the pages are copied into
                        // selectedPages before the next range is read.
                        pages = parsePageRange(root, bPrintJob.pageRanges[i], pList);
                        if (pages != null) {
                            for (int j = 0; j < pages.length; j++) {
                                selectedPages.add(pages[j]);
                            }
                        }
                    }
                }
                if (selectedPages.size() > 0) {
                    pages = new PageView3[selectedPages.size()];
                    selectedPages.toArray(pages);
                    return new CopiesPageable(buildBookFromPages(pages), bPrintJob.copies, bPrintJob.collate);
                }
            }
            // Null when no range matched any page, which print reports to the user.
            return null;
        }
    }
    /**
     * Returns page array that specified by range
     * @param root {@link ContainerView} include pages.
     * @param range {@link String} information about page range.
     * @param list result
     * 
     */
    private static PageView3[] parsePageRange(ContainerView root, String range, ArrayList list) {
        // The caller reuses the list, so results from an earlier range must be dropped.
        list.clear();
        int min, max;
        // "5-2" gives min 2 and max 5, and "7" gives 7 for both. Text that is not a number, such
        // as "a" or "-3" with nothing before the dash, makes Integer.parseInt throw
        // NumberFormatException.
        if (range.indexOf("-") > -1) {
            int sepIndex = range.indexOf("-");
            int start = Integer.parseInt(range.substring(0, sepIndex));
            int end = Integer.parseInt(range.substring(sepIndex + 1));
            min = Math.min(start, end);
            max = Math.max(start, end);
        } else {
            min = max = Integer.parseInt(range);
        }
        // Matches page numbers rather than view indexes. The scan stops at the first page numbered
        // above max, and a single-page range stops at its first match.
        for (int i = 0; i < root.getViewCount(); i++) {
            PageView3 pageView = (PageView3) root.getView(i);
            if (max < pageView.getPageNumber()) {
                break;
            }
            if (min <= pageView.getPageNumber()) {
                list.add(pageView);
                if (min == max) {
                    break;
                }
            }
        }
        // Null rather than an empty array, so callers test for null.
        if (list.size() == 0) {
            return null;
        }
        PageView3[] pages = new PageView3[list.size()];
        list.toArray(pages);
        return pages;
    }
    /**
     * Returns Book that consists of pages with changing value of progress bar.
     */
    public static Book buildBookWithProgress(WriteEditorPane doc, JProgressBar progressBar) {
        ContainerView root = ((TextDocumentView) doc.getViewManager().getRootView(doc).getChild(0)).getLayout();
        Book book = new Book();
        for (int i = 0; i < root.getViewCount(); i++) {
            PageView3 page = (PageView3) root.getView(i);
            PageFormat pageFormat = createPageFormat(page);
            pageFormat.setPaper(createPaper(page));
            // Each page receives the total view count, so printing any page sets the progress bar
            // maximum.
            book.append(new ProgressPagePrintable(page, progressBar, root.getViewCount()), pageFormat);
        }
        return book;
    }
    /**
     * Execute print
     * @param pageable information for pages
     * @param printTarget {@link PrintTarget} information which has PrintService, Attributes.
     */
    private static boolean printWithService(WriteHost host, WriteEditorPane doc, 
    		Pageable pageable, PrintTarget printTarget) {
    	
        // Returns false without printing when there is no pageable.
        if (pageable == null) {
            return false;
        }
        DocFlavor.SERVICE_FORMATTED docFlavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;

        
        // Set the job name from the document's file name
        printTarget.attributes.add(new JobName(
                        PathUtil.getFileName(host.getCommandSet().getPath()),
                        Locale.getDefault()));
        
        try {
            if (printTarget instanceof BasePrintJob) {
                // Only a BasePrintJob carries the advanced flag; a plain PrintTarget prints with
                // it off.
                FilterImpl.print(pageable, printTarget.attributes, docFlavor, printTarget.printService, (Component) host, ((BasePrintJob) printTarget).advanced);
            } else {
                FilterImpl.print(pageable, printTarget.attributes, docFlavor, printTarget.printService, (Component) host, false);
            }
            // Print statistics are updated after the first pass, before any second duplex pass.
            WordStats.updatePrintInfo(doc);
            if (printTarget instanceof BasePrintJob && pageable instanceof ProgressPageable) {
                BasePrintJob pj = (BasePrintJob) printTarget;
                // For duplex, the user confirms after the first pass; a result of 0 leads to
                // markFinished being called on the wrapped DuplexPageable, and then the same
                // pageable is printed a second time.
                if (((ProgressPageable) pageable).getPageable() instanceof DuplexPageable && pj.duplex) {
                    
                    final int result = DialogUtil.showConfirm((Component) host, WriteResources2.getString("IDMS_CONFIRM_PRINT_DUPLEX"),
                            ResourceManager.getString("@@TFWRITE@@"), 2, 2);
                    if (result == 0) {
                        ((DuplexPageable) ((ProgressPageable) pageable).getPageable()).markFinished();
                        FilterImpl.print(pageable, printTarget.attributes, docFlavor, printTarget.printService, (Component) host, false);
                    }
                }
            }
            return true;

        } catch (PrintException pe) {
            String title = ResourceManager.getString("@@TFWRITE@@");
            DialogUtil.showMessage(null, FilterImpl.getString("IDS_PRINT_PRINTEXCEPTION"), 
                title, 2);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Execute Printing to file job.
     * @param pageable Print information.
     * @param printJob PrintJob has information for printing. Range, duplex and so on.
     */
    private static boolean printToFile(WriteHost host, WriteEditorPane doc, Pageable pageable, PrintJob printJob) {
        if (pageable == null) {
            return false;
        }
        DocFlavor.SERVICE_FORMATTED docFlavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;

        // The print file is created first; when the "tofile" option is set, that file is the
        // result and nothing is sent to the printer.
        File file = FilterImpl.createPrintFile(pageable, docFlavor, printJob.options);
        if ((Boolean) printJob.options.get("tofile")) {
            return true;
        }
        try {
            PrinterManager.printFile(file, printJob.options);
            WordStats.updatePrintInfo(doc);
            if (printJob instanceof BasePrintJob && pageable instanceof ProgressPageable) {
                if (((ProgressPageable) pageable).getPageable() instanceof DuplexPageable && printJob.duplex) {
                    
                    final int result = DialogUtil.showConfirm((Component) host, WriteResources2.getString("IDMS_CONFIRM_PRINT_DUPLEX"),
                            ResourceManager.getString("@@TFWRITE@@"), 2, 2);
                    // After markFinished, a fresh print file is built from the same pageable and
                    // printed as the second duplex pass.
                    if (result == 0) {
                        ((DuplexPageable) ((ProgressPageable) pageable).getPageable()).markFinished();
                        PrinterManager.printFile(FilterImpl.createPrintFile(pageable, docFlavor, printJob.options), printJob.options);
                    }
                }
            }
            return true;

        } catch (Exception e) {
            // Any failure, including in the duplex pass, returns false after printing the stack
            // trace.
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Make {@link PageFormat} using {@link PageView3} information. 
     * 
     */
    static PageFormat createPageFormat(PageView3 page) {
        // Only the orientation is set here; callers add the paper from createPaper.
        final BlockLayout2 blockLayout = (BlockLayout2) page.getPageLayout();
        final boolean landscape = blockLayout.isLandscape();
        PageFormat pageFormat = new PageFormat();
        if (landscape) {
            pageFormat.setOrientation(PageFormat.LANDSCAPE);
        } else {
            pageFormat.setOrientation(PageFormat.PORTRAIT);
        }
        return pageFormat;
    }
    /**
     * make {@link Paper} using {@link PageView3}
     */
    private static Paper createPaper(PageView3 page) {
        BlockLayout2 blockLayout = (BlockLayout2) page.getPageLayout();
        Paper paper = new Paper();
        boolean landscape = blockLayout.isLandscape();
        // The layout sizes are converted to print units and swapped when the page is landscape,
        // because PageFormat describes paper in portrait and rotates it. A landscape page of 800
        // by 600 becomes paper 600 wide and 800 tall.
        double width = UnitConverter.toPrintUnits((double) blockLayout.getPageWidth());
        double height = UnitConverter.toPrintUnits((double) blockLayout.getPageHeight());

        double pageWidth = landscape ? height : width;
        double pageHeight = landscape ? width : height;
        paper.setSize(pageWidth, pageHeight);
        // The whole sheet is imageable, so no margin is taken off the painted page.
        paper.setImageableArea(0, 0, pageWidth, pageHeight);        

        return paper;
    }

    private static void showPrintError(WriteHost host) {
        String title = ResourceManager.getString("@@TFWRITE@@");
        // Called only when FilterImpl is not initialized, so the message is read from the filter
        // resource bundle held in filterResources.
        String message = filterResources.getString("IDS_DLG_PRINT_SERVICE_ERROR");
        
        DialogUtil.showMessage((Component) host, message, title, 2);

    }

}

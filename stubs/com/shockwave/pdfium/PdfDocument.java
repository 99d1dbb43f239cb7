// Stand-in for pdfium-android's PdfDocument: an open document of org.apache.pdfbox, with the
// members the viewer reads.
package com.shockwave.pdfium;

import android.graphics.RectF;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * Wraps a PDFBox document in place of pdfium-android's native document and page pointers.
 */
public class PdfDocument {
    final PDDocument document;

    PdfDocument(PDDocument document) {
        this.document = document;
    }

    /** The viewer passes the metadata on; nothing here reads a field of it. */
    public static class Meta {
    }

    /** An entry of the table of contents; the viewer only passes the list on. */
    public static class Bookmark {
    }

    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public RectF getBounds() {
            return bounds;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}

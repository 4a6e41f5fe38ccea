/*
 * Holds one sorting puzzle: a title, an array of item strings, a reference text, an optional image
 * file name and an optional note. The shorter constructors chain to the longest one, passing ""
 * for a missing image and note. The items array is stored as passed, not copied.
 */
package com.torretix.sortthembible;

class Lesson {
    private String title, reference = "", image = "", note;
    private String[] items;

    public Lesson(String title, String[] items, String verseReference) {
        this(title, items, verseReference, "");
    }

    public Lesson(String title, String[] items, String verseReference, String imageName) {
        this(title, items, verseReference, imageName, "");
    }

    public Lesson(
            String title, String[] items, String verseReference, String imageName, String hint) {
        this.title = title;
        this.items = items;
        this.reference = verseReference;
        // The image name is kept only if it ends in "g" and contains no space, so "creation.png"
        // and "a.jpg" pass, while "" or "my pic.png" leave image as "" and hasImage false; a null
        // image name throws here.
        if (imageName.endsWith("g") && imageName.indexOf(" ") == -1) this.image = imageName;
        this.note = hint;
    }

    public String getTitle() {
        return title;
    }

    public String[] getItems() {
        return items;
    }

    public String getReference() {
        return reference;
    }

    public String getImage() {
        return image;
    }

    public String getNote() {
        return note;
    }

    public boolean hasImage() {
        return image.length() != 0;
    }

    boolean hasNote() {
        return note.length() != 0;
    }
}

package com.example.android.babytv.Model;

/**
 * A digit and the word the child lock shows for it.
 */
public class RandomNumber {
    private int number;
    private String text;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

/*
 * Holds one multiple-choice question as plain strings: the question text, the four option texts
 * and the answer letter. Each field is set and read only through its own setter and getter, with
 * no checks and no constructor, so a new bean has every field null until its setter runs.
 */
package aptitude.reasoning.aptitudereasoning2016.Util;

/**
 * One MCQ question; ans is the letter, a to d, of the right option.
 */
public class DataBean {
    private String question, ans, ansOne, ansTwo, ansThree, ansFour;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public String getAnsOne() {
        return ansOne;
    }

    public void setAnsOne(String ansOne) {
        this.ansOne = ansOne;
    }

    public String getAnsTwo() {
        return ansTwo;
    }

    public void setAnsTwo(String ansTwo) {
        this.ansTwo = ansTwo;
    }

    public String getAnsThree() {
        return ansThree;
    }

    public void setAnsThree(String ansThree) {
        this.ansThree = ansThree;
    }

    public String getAnsFour() {
        return ansFour;
    }

    public void setAnsFour(String ansFour) {
        this.ansFour = ansFour;
    }
}

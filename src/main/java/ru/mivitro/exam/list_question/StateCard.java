/*
 * Card states passed to Answer.SetState when answer views are marked.
 */
package ru.mivitro.exam.list_question;

public enum StateCard {
    True,
    False,
    Neutral,
    Empty
}

/*
 * Lists the content kinds a task element can take, each tied to the type attribute string that
 * selects it.
 */
package ru.mivitro.exam.general.task;

//Содержит типы элементов
public enum TypeElement {
    None(""),
    Text("text"),
    Photo("photo"),
    Sound("sound"),
    Multi_text("multi_text"),
    TextSound("text_sound"),
    TextPhoto("text_photo"),
    TextPhotoSound("text_photo_sound");

    private String title;

    public String getTitle(){
        return title;
    }

    TypeElement(String title){
        this.title = title;
    }

    /**
     * Exact, case-sensitive match: "text_photo" gives TextPhoto, while "Text" or null gives None.
     */
    public static TypeElement find(String title) {
        for (int i = 0; i < TypeElement.values().length; i++)
            if (TypeElement.values()[i].title.equals(title))
                return TypeElement.values()[i];
        return None;
    }
}

/*
 * Models one exam task: its questions, its answer variants and an optional explanation, built from
 * a task XML element, plus favorite and statistic fields kept for the user. parseXML must run
 * before any lookup, because it assigns the ids that findQuestion, findAnswer and setUserClick
 * compare against. The user's choice lives in the answers' click flags. setUserClick clears every
 * flag, notifying the shared TaskManager when it exists, then marks one answer, and the isUser
 * methods read the first marked answer.
 */
package ru.mivitro.exam.general.task;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ru.mivitro.ivlib.xml.XmlStaticFunction;

public class Task {
    public static final String NODE_QUESTION = "question";
    public static final String NODE_ANSWER   = "answer";
    public static final String NODE_EXPLANATION   = "explanation";
    public static final String ATTRIBUTE_ID  = "id";

    /**
     * Replaced during parsing by the topic id joined with the element's id attribute.
     */
    private String id = "task";
    private int number;

    // переключатель избранности
    private boolean favorite;
    // счётчик статистики
    private int statisticCount;

    private final ArrayList<Question> question = new ArrayList();
    private final ArrayList<Answer> answer = new ArrayList();
    private Explanation explanation;

    public Task() {
    }

    public String getId() {
        return id;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public int getStatisticCount() {
        return statisticCount;
    }

    public void setStatisticCount(int statisticCount) {
        this.statisticCount = statisticCount;
    }

    /**
     * Returns the id followed by the type and text of each question, then of each answer, with
     * every item ending in CRLF.
     */
    public String toStringTask(){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(id);
        stringBuilder.append("\r\n");
        for (int i = 0; i < question.size(); i++){
            stringBuilder.append(question.get(i).type);
            stringBuilder.append("\r\n");
            stringBuilder.append(question.get(i).text);
            stringBuilder.append("\r\n");
        }
        for (int i = 0; i < answer.size(); i++){
            stringBuilder.append(answer.get(i).type);
            stringBuilder.append("\r\n");
            stringBuilder.append(answer.get(i).text);
            stringBuilder.append("\r\n");
        }
        return stringBuilder.toString();
    }

    public boolean parseXML(Node nNode, String topic_id){
        question.clear();
        answer.clear();
        try {
            Element nElement = (Element) nNode;
            // Plain concatenation: topic "t1" with attribute "5" gives "t15". Its first question
            // then gets "t15_qu_0" and its first answer "t15_an_0".
            id = topic_id + XmlStaticFunction.TryGetValueAttribute(ATTRIBUTE_ID, nElement);
            NodeList list = nNode.getChildNodes();
            // Child order decides the indexes, because each question and answer id uses the list
            // size before that item is added. Non-element children and unknown tags are skipped,
            // and with several explanation elements the last one wins.
            for (int j = 0; j < list.getLength(); j++) {
                if (list.item(j).getNodeType() == Node.ELEMENT_NODE) {
                    if (list.item(j).getNodeName().equals(Task.NODE_QUESTION)) {
                        Question question_diff = new Question();
                        question_diff.parseXML(list.item(j));
                        question_diff.setId(this.id + "_qu_" + question.size());
                        question.add(question_diff);
                    } else if (list.item(j).getNodeName().equals(Task.NODE_ANSWER)) {
                        Answer answer_diff = new Answer();
                        answer_diff.parseXML(list.item(j));
                        answer_diff.setId(this.id + "_an_" + answer.size());
                        answer.add(answer_diff);
                    }else if (list.item(j).getNodeName().equals(Task.NODE_EXPLANATION)) {
                        explanation = new Explanation();
                        explanation.parseXML(list.item(j));
                    }
                }
            }
        } catch (Exception e) {
            // A failure leaves the questions and answers parsed so far in place.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public ArrayList<Question> getQuestion() {
        return question;
    }

    public ArrayList<Answer> getAnswer() {
        return answer;
    }

    /**
     * Falls back to the first question when no id matches, and returns null only when there are no
     * questions. findAnswer has no such fallback.
     */
    public Question findQuestion(String id){
        for (int i = 0; i < question.size(); i++){
            if (question.get(i).id.equals(id)){
                return question.get(i);
            }
        }
        if (question.size() > 0) {
            return question.get(0);
        }
        return null;
    }

    public Answer findAnswer(String id){
        for (int i = 0; i < answer.size(); i++){
            if (answer.get(i).id.equals(id)){
                return answer.get(i);
            }
        }
        return null;
    }

    public Explanation getExplanation() {
        return explanation;
    }

    public boolean isContentExplanation(){
        return explanation != null;
    }

    /**
     * The TaskManager is notified once per answer, and only when its shared instance exists. With
     * no answers it is not notified at all.
     */
    public void resetUserClick(){
        for (int i = 0; i < answer.size(); i++){
            answer.get(i).resetUserClick();
            if (TaskManager.taskManager != null){
                TaskManager.taskManager.resetUserClick(this);
            }
        }
    }

    /**
     * Clears every flag first, so at most one answer is marked. An unknown id leaves all flags
     * cleared and returns false.
     */
    public boolean setUserClick(String id){
        resetUserClick();
        for (int i = 0; i < answer.size(); i++){
            if (answer.get(i).getId().equals(id)){
                answer.get(i).setUserClick();
                return true;
            }
        }
        return false;
    }

    public boolean isUserClick() {
        for (int i = 0; i < answer.size(); i++) {
            if (answer.get(i).isUserClick()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first marked answer is checked: a weight of 1 counts as true and 0 as a mistake.
     * With nothing marked, both isUserTrue and isUserMistake return false, which tells an
     * unanswered task apart.
     */
    public boolean isUserTrue(){
        for (int i = 0; i < answer.size(); i++) {
            if (answer.get(i).isUserClick()) {
                return answer.get(i).getAnswerTrue() > 0;
            }
        }
        return false;
    }

    public boolean isUserMistake(){
        for (int i = 0; i < answer.size(); i++) {
            if (answer.get(i).isUserClick()) {
                return answer.get(i).getAnswerTrue() == 0;
            }
        }
        return false;
    }


    /**
     * Delegates to each element's own isContains. The explanation is checked last, and only if it
     * is present.
     */
    public boolean isContains(String finding){
        for (int i = 0; i < question.size(); i++){
            if (question.get(i).isContains(finding)){
                return true;
            }
        }
        for (int i = 0; i < answer.size(); i++){
            if (answer.get(i).isContains(finding)){
                return true;
            }
        }
        return explanation != null && explanation.isContains(finding);
    }
}

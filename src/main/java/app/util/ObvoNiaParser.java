/*
 * Reads an interactive form from JSON into a FormObj, picks the question that follows an answered
 * one, and writes the answered questions back out as JSON. parseForm keeps the questions in JSON
 * order and hands each one to parseQuestion, which builds options and routing rules according to
 * the question type. getNextRoutingId combines those rules with the answers on the question to
 * return a routing id, the question's own id, or -1. toJson writes out only the question ids the
 * caller lists. One lazily created instance is shared through getInstance, and it holds no form
 * state.
 */
package app.util;

import androidx.annotation.NonNull;

import app.analytics2.AppLogger;
import app.analytics2.CrashReporter;

import app.ui.util.CollectionUtils;

import com.dalverex.h2.model.obvonia.Answer;
import com.dalverex.h2.model.obvonia.Article;
import com.dalverex.h2.model.obvonia.FormObj;
import com.dalverex.h2.model.obvonia.Option;
import com.dalverex.h2.model.obvonia.Question;
import com.dalverex.h2.model.obvonia.Rule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObvoNiaParser {
    /**
     * Log tag used when parseForm reports a parse failure.
     */
    private final String tag = ObvoNiaParser.class.getSimpleName();

    private static ObvoNiaParser instance;

    /**
     * Created on the first call and returned again on every later call.
     */
    public static ObvoNiaParser getInstance() {
        if (instance == null) {
            instance = new ObvoNiaParser();
        }
        return instance;
    }

    private ObvoNiaParser() {

    }

    /**
     * Convert the answered questions of the form to a json string
     * */
    public String toJson(FormObj formObj, List<Integer> answeredQuestion) {
        JSONObject jsonObj = new JSONObject();
        HashMap<Integer, Question> questions = formObj.getQuestions();

        try {
            jsonObj.put("form_connect_id", formObj.getFormConnectId());

            // parseForm stores -1 when follow_up_form_id is missing, and that value is written
            // back as JSON null.
            if (formObj.getFollowUpFormId() == -1) {
                jsonObj.put("follow_up_form_id", JSONObject.NULL);
            } else {
                jsonObj.put("follow_up_form_id", formObj.getFollowUpFormId());
            }

            // When the list is empty the "answers" key is left out, rather than written as an
            // empty array.
            if (answeredQuestion.size() != 0) {
                JSONArray answers = new JSONArray();

                // Output follows the caller's order; ids with no matching question are skipped,
                // and a repeated id adds a repeated entry.
                for (Integer key : answeredQuestion) {
                    Question question = questions.get(key);
                    if (question != null) {
                        JSONObject eachQuestion = new JSONObject();
                        eachQuestion.put("question_id", question.getQuestionId());

                        JSONObject content = new JSONObject();

                        if (question.getType().equals("multiple_choice")) {
                            if (question.getAnswers() != null && question.getAnswers().size() != 0) {
                                // Only the first answer's index is written for a multiple-choice
                                // question.
                                content.put("multiple_choice", question.getAnswers().get(0).getIndex());
                            } else {
                                content.put("multiple_choice", JSONObject.NULL);
                            }
                            eachQuestion.put("content", content);
                        } else if (question.getType().equals("check_box")) {
                            if (question.getAnswers() != null && question.getAnswers().size() != 0) {
                                JSONArray checkbox = new JSONArray();
                                // Every selected index is written, in the order the answers are
                                // stored.
                                for (Answer answer : question.getAnswers()) {
                                    checkbox.put(answer.getIndex());
                                }
                                content.put("check_box", checkbox);
                            } else {
                                content.put("check_box", JSONObject.NULL);
                            }
                            eachQuestion.put("content", content);
                        } else if (question.getType().equals("text")) {
                            if (question.getAnswers() != null && question.getAnswers().size() != 0) {
                                Answer answer = question.getAnswers().get(0);
                                // Text that is only whitespace is sent as null; any other text is
                                // sent without trimming.
                                if (!answer.getValue().trim().isEmpty()) {
                                    content.put("text", answer.getValue());
                                } else {
                                    content.put("text", JSONObject.NULL);
                                }
                            } else {
                                content.put("text", JSONObject.NULL);
                            }
                            eachQuestion.put("content", content);
                        } else if (question.getType().equals("article")) {
                            content.put("article", JSONObject.NULL);
                            eachQuestion.put("content", content);
                        }
                        // A question of an unrecognised type is still added, carrying only
                        // question_id and no content.
                        answers.put(eachQuestion);
                    }
                }
                jsonObj.put("answers", answers);
            }
        } catch (JSONException e) {
            // On a JSONException the object built so far is still returned as a string.
            e.printStackTrace();
        }
        return jsonObj.toString();
    }



    /**
     * Check if any answers to the questions has been filled
     * */
    public boolean hasAnswers(FormObj formObj) {
        // A null form gives false; any question with at least one answer, of any type including
        // article, gives true.
        if (formObj != null) {
            HashMap<Integer, Question> questions = formObj.getQuestions();
            for (Integer key : questions.keySet()) {
                Question question = questions.get(key);
                if (question.getAnswers() != null && question.getAnswers().size() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true if every question of the form is an article
     */
    public boolean isArticleOnly(@NonNull FormObj formObj) {
        // A null form is treated as not article-only.
        if (formObj == null) return false;
        // A form with no questions is also reported as not article-only.
        if (CollectionUtils.isEmpty(formObj.getQuestions())) return false;

        for (Map.Entry<Integer,Question> entry: formObj.getQuestions().entrySet()) {
            // Comparing from the literal also gives false for a question whose type is null.
            if (!"article".equals(entry.getValue().getType())) return false;
        }

        return true;
    }

    /**
     * Parse the form, its questions and its articles from the json string
     * */
    public FormObj parseForm(String jsonString) {
        // Returned even when parsing fails, holding whatever fields were set before the error.
        FormObj formObj = new FormObj();

        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            JSONObject formJson = jsonObj.optJSONObject("form");

            // Without a "form" object, the follow-up id, form id and title are left unset.
            if (formJson != null) {
                // Defaults to -1 so that toJson can turn a missing follow-up id into JSON null.
                formObj.setFollowUpFormId(formJson.optInt("follow_up_form_id", -1));
                // getInt throws when form_id is missing, and the catch then skips the rest of the
                // method, so the questions and articles are never set.
                formObj.setFormId(formJson.getInt("form_id"));
                // An explicit JSON null becomes Java null rather than the text "null", and a
                // missing title also ends up null.
                formObj.setTitle(formJson.isNull("title") ? null : formJson.optString("title", null)); // $.title of the form
            }

            // A missing form_connect_id becomes 0.
            formObj.setFormConnectId(jsonObj.optInt("form_connect_id"));

            // LinkedHashMap keeps the JSON order; a repeated question_id replaces the earlier
            // question but keeps its original position.
            HashMap<Integer, Question> questions = new LinkedHashMap<Integer, Question>();
            JSONArray jsonArray = jsonObj.optJSONArray("questions");

            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An element that is not an object throws and ends the whole parse before any
                    // questions are stored.
                    JSONObject questionJson = jsonArray.getJSONObject(i);

                    String title = questionJson.optString("title");
                    int id = questionJson.optInt("question_id");
                    // Defaults to -1 when absent, which getNextRoutingId then returns for a
                    // skipped question.
                    int nextRoutingId = questionJson.optInt("default_routing_id", -1);
                    String type = questionJson.optString("type");
                    // parseQuestion catches its own errors, so a bad summary gives a question with
                    // no rules instead of ending the form parse.
                    Question question = parseQuestion(questionJson, type);
                    question.setTitle(title);
                    question.setQuestionId(id);
                    question.setDefaultRoutingId(nextRoutingId);
                    question.setType(type);
                    questions.put(id, question);
                }
            }

            HashMap<Integer, Article> articles = new LinkedHashMap<>();
            JSONArray jsonArticles = jsonObj.optJSONArray("articles");

            if (jsonArticles != null && jsonArticles.length() > 0) {
                for (int i = 0 ; i < jsonArticles.length(); i++) {
                    JSONObject articleJson = jsonArticles.getJSONObject(i);
                    Article article = new Article();
                    int id = articleJson.optInt("article_id");
                    String content = articleJson.optString("content");
                    article.setArticleId(id);
                    article.setContent(content);
                    article.setName(articleJson.optString("name"));
                    articles.put(id, article);
                }
            }
            // Reached only when nothing above threw.
            formObj.setArticles(articles);
            formObj.setQuestions(questions);
        } catch (JSONException e) {
            AppLogger.errorWithCause(tag, e);
            CrashReporter.recordException(e, "Invalid interactive form: parsing the question failed!");
        }

        return formObj;
    }

    /**
     * Parse the question depends on its type
     * @param jsonObject : the question json object
     * @param type : the question type
     * */
    public Question parseQuestion(JSONObject jsonObject, String type) {
        // The type comes from optString in parseForm, so it is a string even when the JSON has no
        // type.
        Question question = new Question();

        try {
            if (type.equals("multiple_choice")) {
                List<Option> options = new ArrayList<>();
                List<Rule> rules = new ArrayList<>();

                JSONObject summary = jsonObject.getJSONObject("summary");
                JSONArray rulesJson = summary.getJSONArray("rules");

                // Each rule produces an Option and a Rule at the same index i, so choosing option
                // i later selects rule i as the route.
                for (int i = 0; i < rulesJson.length(); i++) {
                    JSONObject ruleJson = rulesJson.getJSONObject(i);

                    int routingId = ruleJson.getInt("routing_id");
                    String description = ruleJson.getString("option");

                    Option option = new Option();
                    option.setIndex(i);
                    option.setValue(description);

                    Rule rule = new Rule();
                    rule.setRoutingId(routingId);
                    rule.setOption(description);

                    options.add(option);
                    rules.add(rule);
                }

                question.setOptions(options);
                question.setRules(rules);

            } else if (type.equals("check_box")) {
                List<Option> options = new ArrayList<>();
                List<Rule> rules = new ArrayList<>();

                JSONObject summary = jsonObject.getJSONObject("summary");
                JSONArray optionsJson = summary.getJSONArray("options");

                // Option indexes are array positions, and the rules below refer to options by
                // these indexes.
                for (int i = 0; i < optionsJson.length(); i++) {
                    String description = optionsJson.getString(i);
                    Option option = new Option();
                    option.setIndex(i);
                    option.setValue(description);
                    options.add(option);
                }

                JSONArray rulesJson = summary.getJSONArray("rules");

                for (int i = 0; i < rulesJson.length(); i++) {
                    JSONObject ruleJson = rulesJson.getJSONObject(i);

                    int routingId = ruleJson.getInt("routing_id");
                    // The rule type is the match condition getNextRoutingId checks: any_of,
                    // at_least or precisely.
                    String condition = ruleJson.getString("type");

                    JSONArray indexJsArray = ruleJson.getJSONArray("options");

                    List<Integer> indexes = new ArrayList<>();

                    for (int j = 0; j < indexJsArray.length(); j++) {
                        indexes.add(indexJsArray.getInt(j));
                    }

                    Rule rule = new Rule();
                    rule.setRoutingId(routingId);
                    rule.setType(condition);
                    rule.setOptions(indexes);

                    rules.add(rule);
                }
                question.setOptions(options);
                question.setRules(rules);
            } else if (type.equals("text")) {
                List<Rule> rules = new ArrayList<>();

                JSONObject summary = jsonObject.getJSONObject("summary");
                // A text question has exactly one rule, read from a single "rule" object.
                JSONObject rule = summary.getJSONObject("rule");
                int routingId = rule.getInt("routing_id");

                Rule ruleObj = new Rule();
                ruleObj.setRoutingId(routingId);

                rules.add(ruleObj);
                question.setRules(rules);

            } else if (type.equals("article")) {
                List<Rule> rules = new ArrayList<>();
                JSONObject summary = jsonObject.getJSONObject("summary");
                JSONObject rule = summary.getJSONObject("rule");

                int routingId = rule.getInt("routing_id");
                // An article rule also carries the article to show, next to its routing id.
                int articleId = rule.getInt("article_id");

                Rule ruleObj = new Rule();
                ruleObj.setRoutingId(routingId);
                ruleObj.setArticleId(articleId);

                rules.add(ruleObj);
                question.setRules(rules);
            }
        } catch (Exception e) {
            // Any failure, such as a missing summary, skips the setters that follow the loops, so
            // the question gets no options or rules for its type; an unknown type sets none at
            // all.
            e.printStackTrace();
        }

        return question;
    }

    /**
     * Get next question routing id based on the answer to the current question
     * */
    public int getNextRoutingId(Question question) {
        // Starts from the default route, which is -1 when the JSON gave none.
        int nextRoutingId = question.getDefaultRoutingId();

        // A question whose summary failed to parse has no rules and follows its default route.
        if (question.getRules() == null) {
            return nextRoutingId;
        }

        if (question.getType().equals("multiple_choice")) {
            if (question.getAnswers() != null && question.getAnswers().size() != 0) {
                // Example: an answer with index 2 routes to rules.get(2), the rule built from the
                // third option.
                int index = question.getAnswers().get(0).getIndex();
                nextRoutingId = question.getRules().get(index).getRoutingId();
                return nextRoutingId;
            } else {
                // An unanswered question that can be skipped follows its default route.
                if (question.canSkip()) {
                    return nextRoutingId;
                } else {
                    // Unanswered and required: if every rule points back to this question, stay on
                    // it. Question 7 with routes [7, 7] returns 7, routes [7, 9] give -1, and an
                    // empty rule list also returns 7.
                    boolean isRouteToQuestionSelf = true;

                    for(Rule rule : question.getRules()){
                        isRouteToQuestionSelf &= rule.getRoutingId() == question.getQuestionId();
                    }

                    if(isRouteToQuestionSelf) {
                        return question.getQuestionId();
                    }
                }

                nextRoutingId = -1;
            }

        } else if (question.getType().equals("check_box")) {
            List<Answer> answers = question.getAnswers();
            if (answers != null && answers.size() != 0) {

                // Rules are checked in order and the first satisfied one wins; the flag is always
                // false when a new rule starts, because a true flag breaks out of the loop.
                boolean hasSatisfiedTheCondition = false;

                for(Rule rule: question.getRules()){
                    String type = rule.getType();
                    List<Integer> indexes = rule.getOptions(); // the options that defined by the rule.

                    // any_of matches when at least one selected index appears in the rule's
                    // options.
                    if (type.equals("any_of")) {

                        for (Answer answer : answers) {
                            for (Integer index : indexes) {
                                if (index == answer.getIndex()) {
                                    hasSatisfiedTheCondition = true;
                                    // This break leaves only the inner loop; the outer loop over
                                    // answers keeps running, which does not change the result.
                                    break;
                                }
                            }
                        }

                    } else if (type.equals("at_least")) {

                        // at_least needs every rule option to be selected, and extra selections
                        // are allowed. Rule [0, 2] with answers {0, 1, 2} matches, {0, 1} does
                        // not, and an empty option list always matches.
                        hasSatisfiedTheCondition = true;

                        for(Integer index: indexes){
                            boolean hasFindExistAnswer = false;
                            for(Answer answer: answers){
                                if(index == answer.getIndex()){
                                    hasFindExistAnswer = true;
                                }
                            }
                            hasSatisfiedTheCondition &= hasFindExistAnswer;
                        }

                    } else if (type.equals("precisely")) {

                        // precisely also needs the same count. Rule [0, 2] matches answers {0, 2},
                        // but {0, 1} fails although the size is equal.
                        if (answers.size() == rule.getOptions().size()) {

                            hasSatisfiedTheCondition = true;

                            for(Integer index: indexes){
                                boolean hasFindExistAnswer = false;
                                for(Answer answer: answers){
                                    if(index == answer.getIndex()){
                                        hasFindExistAnswer = true;
                                    }
                                }
                                hasSatisfiedTheCondition &= hasFindExistAnswer;
                            }
                        }
                    }
                    else{
                        hasSatisfiedTheCondition = true; // Any other rule type always matches
                    }

                    if(hasSatisfiedTheCondition){
                        // If no rule matches, the default routing id set at the start is returned.
                        nextRoutingId = rule.getRoutingId();
                        break;
                    }
                }

            } else {
                if (question.canSkip()) {
                    return nextRoutingId;
                } else {
                    boolean isRouteToQuestionSelf = true;
                    for(Rule rule : question.getRules()){
                        isRouteToQuestionSelf &= rule.getRoutingId() == question.getQuestionId();
                    }

                    if(isRouteToQuestionSelf) {
                        return question.getQuestionId();
                    }
                }

                // The same required-question handling as for multiple choice: stay when every rule
                // loops back, otherwise -1.
                nextRoutingId = -1;
            }
        }else if(question.getType().equals("text")){
            List<Answer> answers = question.getAnswers();

            // A text answer counts only when its first value is not blank, and it then follows the
            // single rule.
            if(answers != null && answers.size() != 0 && !answers.get(0).getValue().trim().isEmpty()){
                nextRoutingId = question.getRules().get(0).getRoutingId();
            }else {
                if (question.canSkip()) {
                    return nextRoutingId;
                } else {
                    // A required, unanswered text question stays on itself only when its rule
                    // points back to it; otherwise it gets -1.
                    if(question.getQuestionId() == question.getRules().get(0).getRoutingId()){
                        return question.getQuestionId();
                    }
                }

                nextRoutingId = -1;
            }
        } else if (question.getType().equals ("article")) {
            // An article always follows its rule, whatever the answers are.
            nextRoutingId = question.getRules().get(0).getRoutingId();
            return nextRoutingId;
        }
        // A type with no branch above returns the default routing id.
        return nextRoutingId;
    }
}

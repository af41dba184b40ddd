package com.dortevia.util.jpa;

import com.peldatec.util.Util;

import java.util.LinkedList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Path;

/**
 * Builds database JSON function calls for criteria queries. Every call is typed as returning
 * String, whatever the function actually yields.
 */
public class JpaExpressionUtil {
    
    /**
     * The class holds static helpers only and is not meant to be instantiated.
     */
    private JpaExpressionUtil() {
    }
    
    /**
     * The column comes first, then each path as a literal. For example, paths "$.a" and "$.b" give
     * JSON_EXTRACT(field, '$.a', '$.b').
     */
    public static Expression jsonExtract(CriteriaBuilder builder, Path sqlField, String... jsonPath) {
        List<Expression> pathList = new LinkedList<>();
        pathList.add(sqlField);
        for (String path : jsonPath) {
            pathList.add(builder.literal(path));
        }
        return builder.function("JSON_EXTRACT", String.class, pathList.toArray(new Expression[pathList.size()]));
    }
    
    public static Expression jsonContains(CriteriaBuilder builder, Path sqlField, String jsonPath, String candidate) {
        // When Util.isEmpty reports jsonPath empty, the path argument is dropped, so the candidate
        // is tested against the whole document.
        if (Util.isEmpty(jsonPath)) {
            return builder.function("JSON_CONTAINS", String.class,
                    new Expression[]{sqlField, builder.literal(candidate)});
        } else {
            return builder.function("JSON_CONTAINS", String.class,
                    new Expression[]{sqlField, builder.literal(candidate), builder.literal(jsonPath)});
        }
    }
    
    public static Expression jsonContainsPath(CriteriaBuilder builder, Path sqlField,
            String oneOrAny, String candidate, String jsonPath) {
        // oneOrAny is passed through unchecked as the second argument. candidate always goes
        // third, and jsonPath is appended fourth only when it is not empty.
        if (Util.isEmpty(jsonPath)) {
            return builder.function("JSON_CONTAINS_PATH", String.class,
                    new Expression[]{sqlField, builder.literal(oneOrAny), builder.literal(candidate)});
        } else {
            return builder.function("JSON_CONTAINS_PATH", String.class,
                    new Expression[]{sqlField, builder.literal(oneOrAny), builder.literal(candidate), builder.literal(jsonPath)});
        }
    }
    
    public static Expression jsonKeys(CriteriaBuilder builder, Path sqlField, String jsonPath) {
        if (Util.isEmpty(jsonPath)) {
            return builder.function("JSON_KEYS", String.class, new Expression[]{sqlField});
        } else {
            return builder.function("JSON_KEYS", String.class, new Expression[]{sqlField, builder.literal(jsonPath)});
        }
    }
    
    public static Expression jsonSearch(CriteriaBuilder builder, Path sqlField,
            String oneOrAny, String searchStr, String escapeChar, String jsonPath) {
        // escapeChar and jsonPath are each left out on their own, which gives four call shapes.
        // Arguments keep the order field, oneOrAny, searchStr, escapeChar, jsonPath.
        if (Util.isEmpty(jsonPath)) {
            if (escapeChar == null) {
                return builder.function("JSON_SEARCH", String.class,
                        new Expression[]{sqlField, builder.literal(oneOrAny), builder.literal(searchStr)});
            } else {
                return builder.function("JSON_SEARCH", String.class,
                        new Expression[]{sqlField, builder.literal(oneOrAny),
                                    builder.literal(searchStr), builder.literal(escapeChar)});
            }
        } else {
            if (escapeChar == null) {
                return builder.function("JSON_SEARCH", String.class,
                        new Expression[]{sqlField, builder.literal(oneOrAny),
                                    builder.literal(searchStr), builder.literal(jsonPath)});
            } else {
                return builder.function("JSON_SEARCH", String.class,
                        new Expression[]{sqlField, builder.literal(oneOrAny),
                                    builder.literal(searchStr), builder.literal(escapeChar), builder.literal(jsonPath)});
            }
        }
    }
    
}

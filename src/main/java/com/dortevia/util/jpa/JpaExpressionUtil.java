/*
 * Builds JPA Criteria expressions that call database JSON functions by name through
 * CriteriaBuilder.function, passing the column path first and each further argument as a literal.
 * Each method picks its argument list by whether an optional path (and, for search, an escape
 * character) was given, so that unused trailing arguments are left out of the generated call
 * rather than passed empty. The class keeps no state and is used only through its static methods.
 */
package com.dortevia.util.jpa;

import com.peldatec.util.Util;

import java.util.LinkedList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Path;

/**
 * JPA Expression util
 */
public class JpaExpressionUtil {
    /**
     * The private constructor stops instantiation, so the class is used only statically.
     */
    private JpaExpressionUtil() {
    }

    /**
     * The column comes first, then each path in the order given; for example, paths "$.a" and
     * "$.b" yield JSON_EXTRACT(col, '$.a', '$.b'), and no paths leave the column as the only
     * argument.
     */
    public static Expression jsonExtract(CriteriaBuilder builder, Path sqlField, String... jsonPath) {
        List<Expression> pathList = new LinkedList<Expression>();
        pathList.add(sqlField);
        for (String path : jsonPath)
            pathList.add(builder.literal(path));
        // The array is sized to the list, matching the varargs the function call takes; the result
        // type is declared as String.
        return builder.function("JSON_EXTRACT", String.class,
                pathList.toArray(new Expression[pathList.size()]));
    }

    public static Expression jsonContains(CriteriaBuilder builder, Path sqlField, String jsonPath, String candidate) {
        // An empty path drops the third argument, so the call carries only the column and the
        // candidate.
        if (Util.isEmpty(jsonPath))
            return builder.function("JSON_CONTAINS", String.class,
                    sqlField, builder.literal(candidate));
        return builder.function("JSON_CONTAINS", String.class,
                sqlField, builder.literal(candidate), builder.literal(jsonPath));
    }

    public static Expression jsonContainsPath(CriteriaBuilder builder, Path sqlField, String oneOrAny,
                                              String candidate, String jsonPath) {
        // Arguments keep the order column, oneOrAny, candidate, and then the path, which is
        // appended only when Util.isEmpty reports it as non-empty.
        if (Util.isEmpty(jsonPath))
            return builder.function("JSON_CONTAINS_PATH", String.class,
                    sqlField,
                    builder.literal(oneOrAny),
                    builder.literal(candidate));
        return builder.function("JSON_CONTAINS_PATH", String.class,
                sqlField,
                builder.literal(oneOrAny),
                builder.literal(candidate),
                builder.literal(jsonPath));
    }

    public static Expression jsonKeys(CriteriaBuilder builder, Path sqlField, String jsonPath) {
        // With an empty path the function receives the column alone.
        if (Util.isEmpty(jsonPath))
            return builder.function("JSON_KEYS", String.class, sqlField);
        return builder.function("JSON_KEYS", String.class, sqlField, builder.literal(jsonPath));
    }

    public static Expression jsonSearch(CriteriaBuilder builder, Path sqlField, String oneOrAny, String searchStr,
                                        String escapeChar, String jsonPath) {
        // Two choices give four argument lists: the path is empty or not, and escapeChar is null
        // or not. With no path, a null escape simply leaves the escape slot out.
        if (Util.isEmpty(jsonPath))
            if (escapeChar == null)
                return builder.function("JSON_SEARCH", String.class,
                        sqlField, builder.literal(oneOrAny), builder.literal(searchStr));
            else
                return builder.function("JSON_SEARCH", String.class,
                        sqlField, builder.literal(oneOrAny), builder.literal(searchStr), builder.literal(escapeChar));
        else
        if (escapeChar == null)
            // the escape slot must be filled (NULL) so the path is not taken as the escape character
            return builder.function("JSON_SEARCH", String.class,
                    sqlField, builder.literal(oneOrAny), builder.literal(searchStr),
                    builder.nullLiteral(String.class), builder.literal(jsonPath));
        else
            return builder.function("JSON_SEARCH", String.class,
                    sqlField, builder.literal(oneOrAny), builder.literal(searchStr),
                    builder.literal(escapeChar), builder.literal(jsonPath));
    }
}

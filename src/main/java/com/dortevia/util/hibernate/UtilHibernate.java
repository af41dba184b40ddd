package com.dortevia.util.hibernate;

import com.peldatec.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;

import org.hibernate.Criteria;
import org.hibernate.collection.internal.PersistentBag;
import org.hibernate.criterion.LikeExpression;
import org.hibernate.criterion.MatchMode;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.internal.CriteriaImpl;
import org.hibernate.loader.criteria.CriteriaJoinWalker;
import org.hibernate.loader.criteria.CriteriaQueryTranslator;
import org.hibernate.persister.entity.OuterJoinLoadable;

/**
 * Utility class for common Hibernate queries and methods.
 */
public final class UtilHibernate {

    private UtilHibernate() {} //PROTECT FROM INSTANTIATION

    /**
     * @param criteria
     *            <code>Criteria</code> to construct a query from
     * @return query <code>String</code>
     */
    public static String getQueryFromCriteria(Criteria criteria) {
        // The Criteria must be Hibernate's CriteriaImpl, or this cast throws ClassCastException.
        CriteriaImpl criteriaImpl = (CriteriaImpl)criteria;
        SharedSessionContractImplementor session = criteriaImpl.getSession();
        SessionFactoryImplementor factory = session.getFactory();
        // "this_" is the alias Hibernate's criteria loader gives the root entity, so the SQL text
        // uses the same aliases as a normal criteria query.
        CriteriaQueryTranslator translator = new CriteriaQueryTranslator(factory, criteriaImpl, criteriaImpl.getEntityOrClassName(), CriteriaQueryTranslator.ROOT_SQL_ALIAS);
        String[] implementors = factory.getImplementors(criteriaImpl.getEntityOrClassName());
        // Only the first implementor's persister builds the SQL. The entity name must resolve to
        // at least one implementor, or implementors[0] throws.
        CriteriaJoinWalker walker = new CriteriaJoinWalker((OuterJoinLoadable)factory.getEntityPersister(implementors[0]), translator, factory, criteriaImpl, criteriaImpl.getEntityOrClassName(), session.getLoadQueryInfluencers());
        // Parameters stay as "?" placeholders; bound values are not written into the text.
        return walker.getSQLString();
    }

    /**
     * Escapes the meta characters of the given string.
     *
     * @param value
     *            to escape
     * @param trimLength
     *            maximum number of characters to include in the string to escape
     * @return escaped <code>String</code>
     */
    private static String escapeString(String value, int trimLength) {
        //TRIM VALUE TO THE INDICATED LENGTH
        value = Util.trimString(value, trimLength);
        //ESCAPE ! % and _ CHARACTERS
        return value.replaceAll("!", "!!").replaceAll("%", "!%").replaceAll("_", "!_".replaceAll("\\\\", "!\\"));
    }

    /**
     * Returns a case insensitive <code>Predicate</code> 'like' expression for use with <code>Criteria</code> queries.
     *
     * @param builder
     *            <code>CriteriaBuilder</code>
     * @param field
     *            to search on
     * @param search
     *            criteria
     * @param matchMode
     *            for how to use the criteria for the search
     * @return <code>Predicate</code>
     */
    public static Predicate likeIgnoreCase(CriteriaBuilder builder, Expression<String> field, String search, MatchMode matchMode) {
        // The match mode adds the wildcards, so ANYWHERE turns "ab" into "%ab%". The text is not
        // escaped, so wildcards typed in search still match.
        return likeIgnoreCase(builder, field, matchMode.toMatchString(search));
    }

    /**
     * Returns a case insensitive <code>Predicate</code> 'like' expression for use with <code>Criteria</code> queries.
     *
     * @param builder
     *            <code>CriteriaBuilder</code>
     * @param field
     *            to search on
     * @param search
     *            criteria
     * @return <code>Predicate</code>
     */
    public static Predicate likeIgnoreCase(CriteriaBuilder builder, Expression<String> field, String search) {
        // A trimLength of 0 skips trimming and escaping, so any % or _ in search still acts as a
        // wildcard.
        return likeIgnoreCase(builder, field, search, 0);
    }

    /**
     * Returns a case insensitive <code>Predicate</code> 'like' expression for use with <code>Criteria</code> queries.
     *
     * @param builder
     *            <code>CriteriaBuilder</code>
     * @param field
     *            to search on
     * @param search
     *            criteria
     * @param trimLength
     *            maximum length of the search value; when greater than 0 the value is also escaped
     * @return <code>Predicate</code>
     */
    public static Predicate likeIgnoreCase(CriteriaBuilder builder, Expression<String> field, String search, int trimLength) {
        // A null search becomes an empty pattern so toLowerCase cannot throw. Both sides are
        // lowercased, with Locale.US on the search so the default locale cannot change the result.
        if (search == null) search = "";
        // JAVA NULL KEYWORD REPLACED WITH EMPTY STRING
        // TRIM SEARCH FIELD TO THE GIVEN LENGTH AND ESCAPE IT
        if (trimLength > 0) return builder.like(builder.lower(field), escapeString(search, trimLength).toLowerCase(Locale.US), '!');
        else return builder.like(builder.lower(field), search.toLowerCase(Locale.US));
    }

    /**
     * Returns an equality check on the value, or a null check when the value is null.
     *
     * @param builder
     *            <code>CriteriaBuilder</code>
     * @param field
     *            to construct query on
     * @param search
     *            value to search on
     * @return <code>Predicate</code>
     */
    public static Predicate equalOrIsNull(CriteriaBuilder builder, Expression<?> field, Object search) {
        // A null value gets IS NULL because an SQL "= NULL" comparison never matches a row.
        if (search == null) return builder.isNull(field);
        return builder.equal(field, search);
    }

    /**
     * Returns an escaped case-insensitive "Like" expression.
     *
     * @param propertyName
     *            property to search on
     * @param value
     *            value to search on
     * @return updated <code>LikeExpression</code>
     * @see EscapingLikeExpression
     */
    public static LikeExpression escapedLike(String propertyName, String value) {
        // EXACT adds no wildcards, so the whole value must match, ignoring case.
        return new EscapingLikeExpression(propertyName, value, MatchMode.EXACT, true);
    }

    /**
     * Returns an escaped case-insensitive "Like" expression.
     *
     * @param propertyName
     *            property to search on
     * @param value
     *            value to search on
     * @param matchMode
     *            the match mode to apply
     * @return updated <code>LikeExpression</code>
     * @see EscapingLikeExpression
     */
    public static LikeExpression escapedLike(String propertyName, String value, MatchMode matchMode) {
        return new EscapingLikeExpression(propertyName, value, matchMode, true);
    }

    /**
     * <code>LikeExpression</code> that escapes all wildcard characters using "!" as the escape character.
     */
    private static class EscapingLikeExpression extends LikeExpression {

        public static final long serialVersionUID = 1L;

        /**
         * Constructs an <code>EscapingLikeExpression</code>.
         *
         * @param propertyName
         *            name of the property to query on
         * @param value
         *            value of the property
         * @param matchMode
         *            <code>MatchMode</code> to use
         * @param ignoreCase
         *            whether to ignore case in the query
         */
        public EscapingLikeExpression(String propertyName, String value, MatchMode matchMode, boolean ignoreCase) {
            // '!' is the escape character here, matching escapeString; the value must not be null,
            // or replaceAll throws.
            super(propertyName, EscapingLikeExpression.escapeString(value), matchMode, '!', ignoreCase);
        }

        /**
         * Escapes the given parameters <code>value</code> for inclusion in a Criterion.
         */
        private static String escapeString(String value) {
            //ESCAPE ! % and _ CHARACTERS
            return value.replaceAll("!", "!!").replaceAll("%", "!%").replaceAll("_", "!_".replaceAll("\\\\", "!\\"));
        }

    }

    /**
     * Copies a <code>PersistentBag</code> into a new <code>java.util.ArrayList</code>.
     *
     * @param list
     *            to convert if it is an instance of <code>PersistentBag</code>
     * @return unmodified <code>java.util.List</code> instance or a new <code>java.util.ArrayList</code> if it was an instance of PersistentBag
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(List list) {
        // Only a PersistentBag is copied. Other lists, and null, are returned as the same
        // reference. Copying iterates the bag, which loads it if lazy, so call this while its
        // session is open.
        if (list instanceof PersistentBag) {
            List<T> tempList = new ArrayList<>();
            for (Object info : list)
                tempList.add((T)info);
            list = tempList;
        }
        return list;
    }

}

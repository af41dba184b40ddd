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
 * Utility class for Hibernate related tasks.
 */
@SuppressWarnings({"unused"})
public final class UtilHibernate {

    // prevent instantiation
    private UtilHibernate() {}

    /**
     * Returns the SQL as a string which corresponds to the given criteria.
     * 
     * @param criteria Criteria to translate into SQL
     * @return The SQL question mark notation is still contained in the string.
     */
    public static String getQueryFromCriteria(Criteria criteria) {
        // Only Hibernate's own CriteriaImpl is accepted; any other Criteria implementation fails
        // this cast with a ClassCastException.
        CriteriaImpl criteriaImpl = (CriteriaImpl) criteria;
        SharedSessionContractImplementor session = criteriaImpl.getSession();
        SessionFactoryImplementor factory = session.getFactory();
        // "this_" is the alias Hibernate's criteria loader gives the root entity, so the SQL text
        // uses the same aliases as a normal criteria query.
        CriteriaQueryTranslator translator =
            new CriteriaQueryTranslator(factory, criteriaImpl, criteriaImpl.getEntityOrClassName(), "this_");
        // For a polymorphic name only the first implementor's persister is used, so the SQL
        // reflects that one class.
        String[] implementors = factory.getImplementors(criteriaImpl.getEntityOrClassName());
        CriteriaJoinWalker walker =
            new CriteriaJoinWalker((OuterJoinLoadable) factory.getEntityPersister(implementors[0]),
                                   translator, factory, criteriaImpl, criteriaImpl.getEntityOrClassName(),
                                   session.getLoadQueryInfluencers());
        // Parameters stay as "?" placeholders; bound values are not written into the text.
        return walker.getSQLString();
    }

    /**
     * Escapes and trims the given string for SQL queries.
     * @param value
     * @param length
     * @return Escaped String of length.
     */
    private static String escapeString(String value, int length) {
        // Trimming comes before escaping, so the escape marks added afterwards can make the result
        // longer than length.
        String trimmedValue = Util.trimString(value, length);
        // "!" must be doubled first. If "%" were escaped first, the later doubling would turn "!%"
        // into "!!%" and make the wildcard active again. For example, 50%_! becomes 50!%!_!!.
        return trimmedValue.replaceAll("!", "!!")
                .replaceAll("%", "!%").replaceAll("_", "!_".replaceAll("\\\\", "!\\"));
    }

    /*
     * All of the JPA helper methods for queries in the CriteriaBuilder API below
     */

    public static Predicate likeIgnoreCase(CriteriaBuilder builder, Expression<String> field, String search,
                                           MatchMode matchMode) {
        // Wildcards are added here, and the call below passes trimLength 0, so no escaping is done
        // and they stay active: END with "abc" gives "%abc". EXACT adds none.
        switch (matchMode) {
            case ANYWHERE: search = "%" + search + "%"; break;
            case END: search = "%" + search; break;
            case START: search = search + "%"; break;
            default: break;
        }
        return likeIgnoreCase(builder, field, search);
    }

    public static Predicate likeIgnoreCase(CriteriaBuilder builder, Expression<String> field, String search) {
        return likeIgnoreCase(builder, field, search, 0);
    }

    public static Predicate likeIgnoreCase(CriteriaBuilder builder, Expression<String> field,
                                           String search, int trimLength) {
        // A null search becomes empty so that toLowerCase does not throw.
        if (search == null) { search = ""; }
        if (trimLength > 0) {
        // Only this branch escapes and declares '!' as the escape character; with trimLength 0 or
        // less, "%" and "_" in search act as wildcards. Locale.US keeps lowercasing the same under
        // any default locale, for example under a Turkish default.
        return builder.like(builder.lower(field), escapeString(search, trimLength).toLowerCase(Locale.US), '!');
        } else {
            return builder.like(builder.lower(field), search.toLowerCase(Locale.US));
        }
    }

    /**
     * Returns an equal predicate, or an is-null predicate if search is null
     */
    public static Predicate equalOrIsNull(CriteriaBuilder builder, Expression<?> field, Object search) {
        // In SQL "= NULL" never matches, so a null search needs IS NULL.
        if (search == null) {
            return builder.isNull(field);
        } else {
            return builder.equal(field, search);
        }
    }

    /**
     * Generates a Hibernate Criterion that matches the given value literally, using "!" as the escape character.
     * Character "!" is escaped with "!!", character "%" with "!%" and character "_" with "!_".  The statement
     * ...like(propertyName, value).ignoreCase() can be replaced with this static method for subqueries.
     * 
     * @param propertyName String property name to parameter validate
     * @param value String value to parameter validate
     * @return LikeExpression (Criteria)
     */
    public static LikeExpression escapedLike(String propertyName, String value) {
        return new EscapingLikeExpression(propertyName, value, MatchMode.EXACT, true);
    }

    /**
     * Generates a Hibernate Criterion that matches the given value literally, using "!" as the escape character.
     * Character "!" is escaped with "!!", character "%" with "!%" and character "_" with "!_".  The statement
     * ...like(propertyName, value).ignoreCase() can be replaced with this static method for subqueries.
     * 
     * @param propertyName String property name to parameter validate
     * @param value String value to parameter validate
     * @param matchMode MatchMode (Criteria) how to match in the query
     * @return LikeExpression (Criteria)
     */
    public static LikeExpression escapedLike(String propertyName, String value, MatchMode matchMode) {
        return new EscapingLikeExpression(propertyName, value, matchMode, true);
    }

    /**
     * Class to perform the escapes and executes them for the SQL query. This class is only to be used in the above
     * "escapedLike" methods.
     */
    private static class EscapingLikeExpression extends LikeExpression {

        /** Java serialization id */
        public static final long serialVersionUID = 1L;

        /**
         * Returns the escaped string version of value
         * @param value - String value to parameter validate
         */
        private static String escapeString(String value) {
            // Same escape order as the outer escapeString, but without trimming; a null value
            // throws here.
            return value.replaceAll("!", "!!").replaceAll("%", "!%").replaceAll("_", "!_".
                    replaceAll("\\\\", "!\\"));
        }

        /**
         * Constructs the LikeExpression that will escape the value with MatchMode and ignoreCase if set to true.
         * 
         * @param propertyName String property name in the database
         * @param value String value in the database
         * @param matchMode MatchMode (Criteria) how to match in the query
         * @param ignoreCase boolean to ignore the case for the query
         */
        public EscapingLikeExpression(String propertyName, String value, MatchMode matchMode, boolean ignoreCase) {
            // LikeExpression adds the MatchMode wildcards to the already escaped text, so they
            // stay active while characters from value match literally.
            super(propertyName, escapeString(value), matchMode, '!', ignoreCase);
        }
    }

    public static <T> List<T> getList(List list) {
        // A PersistentBag is copied into a plain ArrayList so the result no longer depends on the
        // Hibernate session; iterating here loads an uninitialized bag, which needs an open
        // session. Any other list, including null, is returned as the same object through an
        // unchecked cast.
        if(list instanceof PersistentBag) {
            List<T> tempList = new ArrayList<>();
            for (Object info : list) {
                tempList.add((T)info);
            }
            list = tempList;
        }
        return list;
    }

}

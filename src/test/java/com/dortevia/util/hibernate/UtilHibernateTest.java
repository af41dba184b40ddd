/*
 * Runs UtilHibernate's query helpers against a live MariaDB test database through a Row entity
 * whose table Hibernate creates at start and drops at close. Four rows are stored once in setUp,
 * and every test reads them through one static session. criteria builds legacy Criteria queries
 * and ids builds JPA criteria queries; both project ids in ascending order, so results compare as
 * lists. Tests cover escaped and plain like matching, null-aware equality, the SQL a Criteria
 * produces, and list copying.
 */
package com.dortevia.util.hibernate;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.collection.internal.PersistentBag;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Order;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** UtilHibernate against MariaDB at 127.0.0.1:3306, database test, through an entity of the test's own. */
class UtilHibernateTest {

    @Entity(name = "UtilHibernateTestRow")
    @Table(name = "t8_util_hibernate_row")
    public static class Row {
        @Id
        Integer id;
        @Column(length = 50)
        String name;

        Row() {}

        Row(Integer id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * One factory and one session serve the whole class; setUp opens them and tearDown closes
     * them, and the tests only read, with no transaction of their own.
     */
    static SessionFactory factory;
    static Session session;

    @BeforeAll
    static void setUp() {
        // create-drop makes the table from Row when the factory is built and drops it when the
        // factory closes, so each run starts from an empty table.
        factory = new Configuration().addAnnotatedClass(Row.class)
                .setProperty("hibernate.connection.url", "jdbc:mariadb://127.0.0.1:3306/test")
                .setProperty("hibernate.connection.username", "root")
                .setProperty("hibernate.connection.password", "")
                .setProperty("hibernate.dialect", "org.hibernate.dialect.MariaDB103Dialect")
                .setProperty("hibernate.hbm2ddl.auto", "create-drop")
                .buildSessionFactory();
        session = factory.openSession();
        session.beginTransaction();
        // Row 2 matches row 1's text only when '%' and '_' act as wildcards.
        session.persist(new Row(1, "50%_Off!"));
        session.persist(new Row(2, "50xyOff!"));
        session.persist(new Row(3, "Mixed Case"));
        // A null name gives equalOrIsNull's null case a row to find.
        session.persist(new Row(4, null));
        session.getTransaction().commit();
        // Detaches the stored rows, so later reads go back to the database rather than to objects
        // already in the session.
        session.clear();
    }

    @AfterAll
    static void tearDown() {
        if (session != null) session.close();
        if (factory != null) factory.close();
    }

    @SuppressWarnings("deprecation")
    private static Criteria criteria() {
        // Projects only the id, ascending, so list() yields Integer ids in a fixed order.
        return session.createCriteria(Row.class).setProjection(Projections.id()).addOrder(Order.asc("id"));
    }

    /**
     * Applies the given predicate to a fresh JPA query over Row and returns the matching ids in
     * ascending order.
     */
    private static List<Integer> ids(BiFunction<CriteriaBuilder, Root<Row>, Predicate> where) {
        CriteriaBuilder cb = session.getCriteriaBuilder();
        CriteriaQuery<Integer> q = cb.createQuery(Integer.class);
        Root<Row> root = q.from(Row.class);
        q.select(root.get("id")).where(where.apply(cb, root)).orderBy(cb.asc(root.get("id")));
        return session.createQuery(q).getResultList();
    }

    @Test
    void getQueryFromCriteriaGivesSqlThatRunsOnMariaDb() {
        Criteria criteria = criteria().add(UtilHibernate.escapedLike("name", "50%_off!"));
        String sql = UtilHibernate.getQueryFromCriteria(criteria);
        // The SQL must name the entity's table and carry a '?' where the like value is bound.
        assertTrue(sql.contains("t8_util_hibernate_row") && sql.contains("?"), sql);
        // The escaped, lowercased value is bound as a parameter, as Hibernate itself binds it.
        List<Integer> fromSql = session.doReturningWork(c -> {
            List<Integer> found = new ArrayList<>();
            try (PreparedStatement ps = c.prepareStatement(sql)) {
                // Each '%' and '_' gets a '!' before it and the '!' itself is doubled, so row 1's
                // "50%_Off!" matches and row 2's "50xyOff!" does not.
                ps.setString(1, "50!%!_off!!");
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) found.add(rs.getInt(1));
                }
            }
            return found;
        });
        assertEquals(List.of(1), fromSql);
        // The SQL run by hand must give the same ids as Hibernate's own run of the criteria.
        assertEquals(fromSql, criteria.list());
    }

    @Test
    void escapedLikeMatchesWildcardsAndEscapeLiterally() {
        // ANYWHERE lets "%_o" match inside the text; taken literally, it occurs only in row 1's
        // "50%_Off!".
        assertEquals(List.of(1), criteria().add(UtilHibernate.escapedLike("name", "%_o", MatchMode.ANYWHERE)).list());
    }

    @Test
    void likeIgnoreCase() {
        // Without trimLength '%' and '_' stay wildcards.
        assertEquals(List.of(1, 2), ids((cb, r) -> UtilHibernate.likeIgnoreCase(cb, r.get("name"), "50%_OFF!")));
        // START matches "mIX" against the beginning of "Mixed Case", ignoring case.
        assertEquals(List.of(3), ids((cb, r) -> UtilHibernate.likeIgnoreCase(cb, r.get("name"), "mIX", MatchMode.START)));
        // trimLength cuts to "50%_OFF!" and escapes it, so only the literal text matches.
        assertEquals(List.of(1), ids((cb, r) -> UtilHibernate.likeIgnoreCase(cb, r.get("name"), "50%_OFF!tail", 8)));
    }

    @Test
    void equalOrIsNull() {
        assertEquals(List.of(3), ids((cb, r) -> UtilHibernate.equalOrIsNull(cb, r.get("name"), "Mixed Case")));
        // With null the helper matches the row whose name is null, row 4.
        assertEquals(List.of(4), ids((cb, r) -> UtilHibernate.equalOrIsNull(cb, r.get("name"), null)));
    }

    @Test
    void getListCopiesPersistentBagOnly() {
        // Wraps a plain list in a PersistentBag tied to the session, the collection type Hibernate
        // uses for mapped bags.
        PersistentBag bag = new PersistentBag((SharedSessionContractImplementor) session, new ArrayList<>(List.of("a", "b")));
        List<String> copy = UtilHibernate.getList(bag);
        assertFalse(copy instanceof PersistentBag);
        assertEquals(List.of("a", "b"), copy);
        List<String> plain = new ArrayList<>(List.of("c"));
        // Any other list comes back as the same object, not a copy.
        assertSame(plain, UtilHibernate.getList(plain));
    }
}

/*
 * Compares each JpaExpressionUtil JSON helper with the MariaDB function it builds. viaHelper
 * selects the helper's expression over the doc column through a JPA criteria query, and viaMariaDb
 * runs the function in plain SQL with the values bound as parameters; both return one text per
 * row, ordered by id. Two JSON documents are stored once in setUp, in a table Hibernate creates
 * and drops, and every test reads them through the same static session. Where a test also spells
 * out the expected rows, those lists record what MariaDB itself returns.
 */
package com.dortevia.util.jpa;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.PersistenceException;
import javax.persistence.Table;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Root;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.dialect.function.StandardSQLFunction;
import org.hibernate.type.StandardBasicTypes;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each JpaExpressionUtil function, selected in a criteria query on MariaDB, against the same
 * MariaDB function called directly with the values as parameters.
 */
class JpaExpressionUtilTest {

    /**
     * The table name is shared by the entity mapping and the plain SQL in viaMariaDb, so both read
     * the same rows.
     */
    private static final String TABLE = "t8_jpa_json_row";

    @Entity(name = "JpaExpressionUtilTestRow")
    @Table(name = TABLE)
    public static class Row {
        @Id
        Integer id;
        /**
         * Stored as longtext, which MariaDB's JSON functions accept as a JSON document.
         */
        @Column(columnDefinition = "longtext")
        String doc;

        Row() {}

        Row(Integer id, String doc) {
            this.id = id;
            this.doc = doc;
        }
    }

    static SessionFactory factory;
    static Session session;

    @BeforeAll
    static void setUp() {
        // Hibernate 5 needs a return type for a function in the SELECT clause, so the five are
        // registered; the helpers' own calls are what reach MariaDB.
        Configuration cfg = new Configuration().addAnnotatedClass(Row.class);
        // Each function is declared to return a string, so viaHelper gets values that compare with
        // what getString gives for the direct call.
        for (String name : List.of("JSON_EXTRACT", "JSON_CONTAINS", "JSON_CONTAINS_PATH", "JSON_KEYS", "JSON_SEARCH"))
            cfg.addSqlFunction(name, new StandardSQLFunction(name, StandardBasicTypes.STRING));
        factory = cfg
                .setProperty("hibernate.connection.url", "jdbc:mariadb://127.0.0.1:3306/test")
                .setProperty("hibernate.connection.username", "root")
                .setProperty("hibernate.connection.password", "")
                .setProperty("hibernate.dialect", "org.hibernate.dialect.MariaDB103Dialect")
                .setProperty("hibernate.hbm2ddl.auto", "create-drop")
                .buildSessionFactory();
        session = factory.openSession();
        session.beginTransaction();
        // Row 1 has b.c "x_y" and the array b.d; row 2 has b.c "xzy" and a top-level e "x_y". An
        // unescaped '_' therefore also matches "xzy", and the two rows differ in which paths
        // exist.
        session.persist(new Row(1, "{\"a\": 1, \"b\": {\"c\": \"x_y\", \"d\": [1, 2]}}"));
        session.persist(new Row(2, "{\"a\": 2, \"b\": {\"c\": \"xzy\"}, \"e\": \"x_y\"}"));
        session.getTransaction().commit();
    }

    @AfterAll
    static void tearDown() {
        if (session != null) session.close();
        if (factory != null) factory.close();
    }

    /** The expression selected for every row, ordered by id, as text. */
    private static List<String> viaHelper(BiFunction<CriteriaBuilder, Path<?>, Expression<?>> expression) {
        CriteriaBuilder cb = session.getCriteriaBuilder();
        CriteriaQuery<Object> q = cb.createQuery(Object.class);
        Root<Row> root = q.from(Row.class);
        q.select(expression.apply(cb, root.get("doc"))).orderBy(cb.asc(root.get("id")));
        // Objects.toString with a null default keeps an SQL NULL as null rather than the text
        // "null", matching what getString returns.
        return session.createQuery(q).getResultList().stream().map(v -> Objects.toString(v, null)).collect(Collectors.toList());
    }

    /** MariaDB's own function over the same rows; the values are bound as parameters. */
    private static List<String> viaMariaDb(String call, Object... params) {
        return session.doReturningWork(c -> {
            List<String> found = new ArrayList<>();
            try (PreparedStatement ps = c.prepareStatement("select " + call + " from " + TABLE + " order by id")) {
                // JDBC parameters are numbered from 1.
                for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) found.add(rs.getString(1));
                }
            }
            return found;
        });
    }

    @Test
    void jsonExtract() {
        List<String> paths = viaMariaDb("JSON_EXTRACT(doc, ?, ?)", "$.a", "$.b.c");
        // Two paths give, per row, an array of both values: a, then b.c.
        assertEquals(List.of("[1, \"x_y\"]", "[2, \"xzy\"]"), paths);
        assertEquals(paths, viaHelper((cb, doc) -> JpaExpressionUtil.jsonExtract(cb, doc, "$.a", "$.b.c")));
        // Without a path MariaDB rejects JSON_EXTRACT, through the helper as when called directly.
        assertThrows(PersistenceException.class, () -> viaHelper((cb, doc) -> JpaExpressionUtil.jsonExtract(cb, doc)));
    }

    @Test
    void jsonContains() {
        List<String> whole = viaMariaDb("JSON_CONTAINS(doc, ?)", "{\"a\": 1}");
        assertEquals(List.of("1", "0"), whole);
        // A null path must produce the two-argument form, so it is compared with the direct call
        // that has no path.
        assertEquals(whole, viaHelper((cb, doc) -> JpaExpressionUtil.jsonContains(cb, doc, null, "{\"a\": 1}")));
        List<String> atPath = viaMariaDb("JSON_CONTAINS(doc, ?, ?)", "\"x_y\"", "$.b.c");
        assertEquals(List.of("1", "0"), atPath);
        assertEquals(atPath, viaHelper((cb, doc) -> JpaExpressionUtil.jsonContains(cb, doc, "$.b.c", "\"x_y\"")));
    }

    @Test
    void jsonContainsPath() {
        List<String> one = viaMariaDb("JSON_CONTAINS_PATH(doc, ?, ?)", "one", "$.e");
        // Only row 2 has an e key.
        assertEquals(List.of("0", "1"), one);
        // The empty extra path must add nothing, since the result has to equal the call with $.e
        // alone.
        assertEquals(one, viaHelper((cb, doc) -> JpaExpressionUtil.jsonContainsPath(cb, doc, "one", "$.e", "")));
        List<String> all = viaMariaDb("JSON_CONTAINS_PATH(doc, ?, ?, ?)", "all", "$.b.d", "$.a");
        // "all" requires both $.b.d and $.a, and only row 1 has b.d.
        assertEquals(List.of("1", "0"), all);
        assertEquals(all, viaHelper((cb, doc) -> JpaExpressionUtil.jsonContainsPath(cb, doc, "all", "$.b.d", "$.a")));
    }

    @Test
    void jsonKeys() {
        List<String> top = viaMariaDb("JSON_KEYS(doc)");
        assertEquals(List.of("[\"a\", \"b\"]", "[\"a\", \"b\", \"e\"]"), top);
        // A null path must give the keys of the top-level object, like JSON_KEYS with the document
        // alone.
        assertEquals(top, viaHelper((cb, doc) -> JpaExpressionUtil.jsonKeys(cb, doc, null)));
        assertEquals(viaMariaDb("JSON_KEYS(doc, ?)", "$.b"), viaHelper((cb, doc) -> JpaExpressionUtil.jsonKeys(cb, doc, "$.b")));
    }

    @Test
    void jsonSearch() {
        // '_' is a wildcard unless escaped, so "x_y" also finds "xzy".
        assertEquals(viaMariaDb("JSON_SEARCH(doc, ?, ?)", "all", "x_y"),
                viaHelper((cb, doc) -> JpaExpressionUtil.jsonSearch(cb, doc, "all", "x_y", null, null)));
        List<String> escaped = viaMariaDb("JSON_SEARCH(doc, ?, ?, ?)", "all", "x!_y", "!");
        // With '!' as the escape character, "x!_y" matches only the literal "x_y": b.c in row 1
        // and e in row 2.
        assertEquals(List.of("\"$.b.c\"", "\"$.e\""), escaped);
        assertEquals(escaped, viaHelper((cb, doc) -> JpaExpressionUtil.jsonSearch(cb, doc, "all", "x!_y", "!", null)));
        List<String> inPath = viaMariaDb("JSON_SEARCH(doc, ?, ?, NULL, ?)", "all", "x_y", "$.b");
        // The escape is passed as NULL so the path can follow it; '_' stays a wildcard, so under
        // $.b both rows match at b.c.
        assertEquals(List.of("\"$.b.c\"", "\"$.b.c\""), inPath);
        assertEquals(inPath, viaHelper((cb, doc) -> JpaExpressionUtil.jsonSearch(cb, doc, "all", "x_y", null, "$.b")));
        List<String> escapedInPath = viaMariaDb("JSON_SEARCH(doc, ?, ?, ?, ?)", "all", "x!_y", "!", "$.b");
        // Escaped and limited to $.b, row 2's only literal match, at $.e, lies outside $.b, so
        // that row gives null; Arrays.asList is used because List.of rejects null.
        assertEquals(Arrays.asList("\"$.b.c\"", null), escapedInPath);
        assertEquals(escapedInPath, viaHelper((cb, doc) -> JpaExpressionUtil.jsonSearch(cb, doc, "all", "x!_y", "!", "$.b")));
    }
}

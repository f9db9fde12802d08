/*
 * Checks Beanutils copies on the sample Person and Person2 beans: bean into bean, primitive into
 * wrapper and back, new objects and clones, arrays and lists, Axis-style stubs in both directions,
 * and refused combinations. Most results are compared through toString, so changing the sample
 * beans' toString changes what these assertions expect. JUnit creates a new test instance per
 * test, so anna and ben start fresh in each test.
 */
package de.fb12.utils.beanutils;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import de.fb12.utils.beanutils.example.BeanutilsExample.ArrayOfPerson2;
import de.fb12.utils.beanutils.example.BeanutilsExample.Person;
import de.fb12.utils.beanutils.example.BeanutilsExample.Person2;

public class BeanutilsTest {

	private final Person anna = new Person("Anna", 31, true, "Berlin");
	private final Person ben = new Person("Ben", 27, false, "Hamburg");

	/** An Axis-style stub whose item type is primitive. */
	public static class ArrayOfInt {
		/**
		 * There is a getter but no setter for item, yet mapsPrimitiveItemOfAxisStub expects item
		 * to be filled.
		 */
		private int[] item;

		public int[] getItem() {
			return item;
		}
	}

	/** A bean whose property is the wrapper of Person's primitive age. */
	public static class BoxedAge {
		/**
		 * Integer here against Person's int age, so the copy must box on the way in and unbox on
		 * the way out.
		 */
		private Integer age;

		public Integer getAge() {
			return age;
		}

		public void setAge(Integer age) {
			this.age = age;
		}
	}

	@Test
	public void copiesBeanIntoBeanOfAnotherClassWithNestedBeanAndIsGetter() {
		Person2 copy = new Person2();
		Beanutils.copyProperties(copy, anna);
		assertEquals("Person2(Anna, 31, married=true, Berlin)", copy.toString());
	}

	@Test
	public void copiesPrimitivePropertyIntoWrapperAndBack() {
		BoxedAge boxed = new BoxedAge();
		Beanutils.copyProperties(boxed, anna);
		assertEquals(Integer.valueOf(31), boxed.getAge());
		Person person = new Person();
		Beanutils.copyProperties(person, boxed);
		assertEquals(31, person.getAge());
	}

	@Test
	public void copiesBeanIntoNewObjectAndClones() {
		// Given a class, copyProperties builds the destination itself; given the source alone, it
		// returns a distinct object of the source's class with equal contents.
		assertEquals("Person2(Ben, 27, married=false, Hamburg)", Beanutils.copyProperties(ben, Person2.class).toString());
		Person clone = (Person) Beanutils.copyProperties(anna);
		assertNotSame(anna, clone);
		assertEquals(anna.toString(), clone.toString());
	}

	@Test
	public void copiesArrayAndListIntoBeansOfAnotherClass() {
		Person2[] array = (Person2[]) Beanutils.copyProperties(new Person[] { anna, ben }, Person2[].class);
		assertEquals("Person2(Ben, 27, married=false, Hamburg)", array[1].toString());
		List<Person2> list = new ArrayList<Person2>();
		Beanutils.copyProperties(list, Arrays.asList(anna, ben), Person2.class);
		assertEquals(Arrays.toString(array), list.toString());
		List<Integer> numbers = new ArrayList<Integer>();
		// Non-bean elements such as Integer are expected to arrive unchanged.
		Beanutils.copyProperties(numbers, Arrays.asList(3, 4), Integer.class);
		assertEquals(Arrays.asList(3, 4), numbers);
	}

	@Test
	public void copiesBeansIntoAxisStubsAndBack() {
		ArrayOfPerson2[] stubs = (ArrayOfPerson2[]) Beanutils.copyBeanToAxisStub(new Person[][] { { anna, ben } }, ArrayOfPerson2.class);
		assertEquals(1, stubs.length);
		assertEquals("Person2(Anna, 31, married=true, Berlin)", stubs[0].getItem()[0].toString());
		Person[] back = (Person[]) Beanutils.copyAxisStubToBean(stubs[0], Person[].class);
		assertEquals(Arrays.asList(anna.toString(), ben.toString()), Arrays.asList(back[0].toString(), back[1].toString()));
		// An empty inner array should give a stub with an empty item array rather than null, and
		// the second inner array gives the second stub.
		stubs = (ArrayOfPerson2[]) Beanutils.copyBeanToAxisStub(new Person[][] { {}, { ben } }, ArrayOfPerson2.class);
		assertEquals(0, stubs[0].getItem().length);
		assertEquals("Person2(Ben, 27, married=false, Hamburg)", stubs[1].getItem()[0].toString());
	}

	@Test
	public void mapsPrimitiveItemOfAxisStub() {
		ArrayOfInt[] stubs = (ArrayOfInt[]) Beanutils.copyBeanToAxisStub(new int[][] { { 3, 4 } }, ArrayOfInt.class);
		assertArrayEquals(new int[] { 3, 4 }, stubs[0].getItem());
	}

	@Test
	public void refusesMismatchedSourceAndDestination() {
		try {
			// The failure should surface as a BeanutilsException whose cause carries the message
			// checked below.
			Beanutils.copyProperties(new Person2(), Arrays.asList(anna), Person2.class);
			fail("a list into a bean");
		} catch (BeanutilsException e) {
			assertTrue(e.getCause().getMessage().contains("If a List is provided"));
		}
		try {
			Beanutils.copyProperties(new Person2(), new Person[] { anna });
			fail("an array into a bean");
		} catch (BeanutilsException e) {
			assertTrue(e.getCause().getMessage().contains("cannot copy array to non-array object"));
		}
		// An empty source array is expected to give null, not an empty Person2 array.
		assertNull(Beanutils.copyProperties(new Person[0], Person2[].class));
	}
}

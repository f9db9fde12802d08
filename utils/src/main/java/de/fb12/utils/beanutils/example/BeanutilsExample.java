/*
 * Runs Beanutils on two sample people and prints each result: one Person copied into a Person2, a
 * list copy, and a round trip through an ArrayOfPerson2 stub back into Person beans. Person and
 * Person2 have the same property names and types except the nested address, which is an Address in
 * one and an Address2 in the other, so each copy must convert the nested bean too. BeanutilsTest
 * reuses these classes and checks the same calls through their toString output.
 */
package de.fb12.utils.beanutils.example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.fb12.utils.beanutils.Beanutils;

/**
 * Copies a bean into a bean of another class, a list of beans, and beans into Axis-style
 * "ArrayOf" stub objects and back, and prints them.
 */
public class BeanutilsExample {

	public static class Address {
		private String city;

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}
	}

	public static class Person {
		private String name;
		private int age;
		private boolean married;
		private Address address;

		/**
		 * Left empty so a Person can serve as a copy destination that is filled through its
		 * setters.
		 */
		public Person() {
		}

		public Person(String name, int age, boolean married, String city) {
			this.name = name;
			this.age = age;
			this.married = married;
			this.address = new Address();
			this.address.setCity(city);
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getAge() {
			return age;
		}

		public void setAge(int age) {
			this.age = age;
		}

		/**
		 * A boolean read through an is-getter; BeanutilsTest expects married=true to survive the
		 * copy into Person2.
		 */
		public boolean isMarried() {
			return married;
		}

		public void setMarried(boolean married) {
			this.married = married;
		}

		public Address getAddress() {
			return address;
		}

		public void setAddress(Address address) {
			this.address = address;
		}

		public String toString() {
			return "Person(" + name + ", " + age + ", married=" + married + ", " + address.getCity() + ")";
		}
	}

	/** The same bean as another class, with its nested bean of another class too. */
	public static class Address2 {
		private String city;

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}
	}

	public static class Person2 {
		private String name;
		private int age;
		private boolean married;
		/**
		 * Typed Address2, not Address, so copying a Person in needs a new Address2 with the same
		 * city.
		 */
		private Address2 address;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getAge() {
			return age;
		}

		public void setAge(int age) {
			this.age = age;
		}

		public boolean isMarried() {
			return married;
		}

		public void setMarried(boolean married) {
			this.married = married;
		}

		public Address2 getAddress() {
			return address;
		}

		public void setAddress(Address2 address) {
			this.address = address;
		}

		public String toString() {
			return "Person2(" + name + ", " + age + ", married=" + married + ", " + address.getCity() + ")";
		}
	}

	/** An Axis-style stub: an array of Person2 in its "item" field. */
	public static class ArrayOfPerson2 {
		private Person2[] item;

		public Person2[] getItem() {
			return item;
		}

		public void setItem(Person2[] item) {
			this.item = item;
		}
	}

	public static void main(String[] args) {
		Person anna = new Person("Anna", 31, true, "Berlin");
		Person ben = new Person("Ben", 27, false, "Hamburg");

		Person2 copy = new Person2();
		// Destination first, source second; this prints Person2(Anna, 31, married=true, Berlin).
		Beanutils.copyProperties(copy, anna);
		System.out.println("bean:  " + anna + " -> " + copy);

		List<Person2> list = new ArrayList<Person2>();
		// Appends one new Person2 per source element to the given list, in source order.
		Beanutils.copyProperties(list, Arrays.asList(anna, ben), Person2.class);
		System.out.println("list:  " + list);

		// Each inner array becomes one ArrayOfPerson2 whose item holds Person2 copies, so the
		// single inner array here gives a one-element result.
		ArrayOfPerson2[] stubs = (ArrayOfPerson2[]) Beanutils.copyBeanToAxisStub(
				new Person[][] { { anna, ben } }, ArrayOfPerson2.class);
		System.out.println("stub:  " + Arrays.toString(stubs[0].getItem()));
		// The reverse step: the stub's item array comes back as Person beans, with each Address2
		// turned back into an Address.
		Person[] back = (Person[]) Beanutils.copyAxisStubToBean(stubs[0], Person[].class);
		System.out.println("back:  " + Arrays.toString(back));
	}
}
